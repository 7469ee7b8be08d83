/*
 * Covers the reservation list and editing, starting from a branch 2 reservation that
 * bugunkuRezervasyon posts straight through the API. The first test opens the list from the main
 * screen with staff mehmet's session and widens the range to all. It then searches for the number
 * and checks the extras dialog, the edit intent and the contract intent. The second test reopens
 * the reservation screen with the same number and a new period and price, saves, and checks the
 * stored row.
 */
package com.mitavan.beto_mobil.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.kontrat.KontratMusteriKontrolActivity;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.activity.reservation.RezervasyonEkrani;
import com.mitavan.beto_mobil.activity.reservation.RezervasyonListesiActivity;
import com.mitavan.beto_mobil.model.KontratCreateModel;
import com.mitavan.beto_mobil.model.RezervasyonCreateModel;
import com.mitavan.beto_mobil.model.SabitParametreler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** B8: the branch's reservations by range, search, a reservation's extras, edit, open a contract. */
@RunWith(RobolectricTestRunner.class)
public class ReservationListTest {

    /** A reservation of branch 2 for today, with one extra, as RezervasyonEkrani posts it. */
    private static String bugunkuRezervasyon() throws Exception {
        // Rez.tarih gives dd-MM-yyyy; characters 6 on, 3–5 and 0–2 rearrange it into yyyy-MM-dd.
        String bugun = Rez.tarih(0).substring(6) + "-" + Rez.tarih(0).substring(3, 5) + "-" + Rez.tarih(0).substring(0, 2);
        String yarin = Rez.tarih(1).substring(6) + "-" + Rez.tarih(1).substring(3, 5) + "-" + Rez.tarih(1).substring(0, 2);
        // One day from today 23:30 to tomorrow 23:30 at 2000, plus a daily child seat of 100,
        // gives TOPLAM_TUTAR 2100. R_KIMLIKID is checked later as the contract's identity number.
        String json = "{\"REZERVASYON_NO\":\"\",\"ALIS_LOKASYON_KODU\":\"2\",\"ALIS_LOKASYON_ADI\":\"Havalimanı\",\"ALIS_TARIH\":\"" + bugun + "\",\"ALIS_SAAT\":\"23:30\","
                + "\"IADE_LOKASYON_KODU\":\"2\",\"IADE_LOKASYON_ADI\":\"Havalimanı\",\"IADE_TARIH\":\"" + yarin + "\",\"IADE_SAAT\":\"23:30\",\"ARAC_GURUBU\":\"Orta\",\"ARAC_SINIFI\":\"C\","
                + "\"ULKE\":\"TURKIYE\",\"KAYNAK\":\"Ofis\",\"GSM_ALAN_KODU\":\"+90\",\"GSM\":\"5370001199\",\"MUSTERI_ADI\":\"Okan\",\"MUSTERI_SOYADI\":\"Tekin\",\"EPOSTA\":\"okan@example.com\","
                + "\"GUN\":1,\"GUNLUK_FIYAT\":2000.0,\"TOPLAM_EKMASRAF\":100.0,\"TOPLAM_TUTAR\":2100.0,\"PARA_BIRIMI\":\"TL\",\"DOLARKUR\":34.5,\"EUROKUR\":37.2,\"KURUMSAL\":\"0\",\"R_KIMLIKID\":\"10000000450\","
                + "\"extraLists\":[{\"GUNLUK\":\"true\",\"MASRAFKODU\":\"21\",\"MASRAFADI\":\"Bebek Koltuğu\",\"BIRIM\":\"ADET\",\"KDV_ORAN\":\"20\",\"BIRIMFIYAT\":\"100\",\"PARA_BIRIMI\":\"TL\",\"MIKTAR\":1,\"MAX_MIKTAR\":2,\"isDelete\":true}]}";
        // The response body is the new reservation's number, which both tests use to find it.
        return Rez.api().RezervasyonPost(Rez.bearer(), RequestBody.create(MediaType.parse("application/json"), json)).execute().body();
    }

    @Test
    public void listeAramaEkHizmetDuzenleKontrat() throws Exception {
        String no = bugunkuRezervasyon();
        SabitParametreler mehmet = Rez.oturum("mehmet", "mehmet123");
        MainActivity ana = AppDriver.start(MainActivity.class, Rez.niyet(MainActivity.class, mehmet, null));
        ana.findViewById(R.id.btn_rezler).performClick();
        RezervasyonListesiActivity liste = (RezervasyonListesiActivity) AppDriver.follow(3000);
        RecyclerView rv = liste.findViewById(R.id.rezervasyon_recyclerview);
        assertTrue(Rez.bekle(() -> Rez.adet(rv) > 0));
        // The default range's count; choosing "all" must show more rows.
        int bugun = Rez.adet(rv);
        Rez.menu(liste, R.id.all);
        assertTrue(Rez.bekle(() -> Rez.adet(rv) > bugun)); // the seed's January reservation too

        Toolbar t = liste.findViewById(R.id.toolbar3);
        SearchView ara = (SearchView) t.getMenu().findItem(R.id.action_search).getActionView();
        // The count is asserted right after the query without submitting or waiting, so the list
        // must filter on the query text itself.
        ara.setQuery(no, false);
        assertEquals(1, Rez.adet(rv));
        View satir = Rez.satir(rv, 0);
        assertEquals(no, Rez.oku(satir, R.id.RezNo));

        // A long click on the row opens a dialog with the reservation's extras; the wait is for
        // its list to hold the single posted extra.
        satir.findViewById(R.id.Layout).performLongClick();
        assertTrue(Rez.bekle(() -> AppDriver.latestDialog() != null && AppDriver.latestDialog().findViewById(R.id.recyclerView) != null
                && Rez.adet(AppDriver.latestDialog().findViewById(R.id.recyclerView)) == 1));
        Dialog ek = AppDriver.latestDialog();
        assertEquals("Bebek Koltuğu", Rez.oku(Rez.satir(ek.findViewById(R.id.recyclerView), 0), R.id.MasrafAdi));
        ek.dismiss();

        // Editing starts RezervasyonEkrani with the reservation as the serializable
        // "RezervasyonModel", filled from the posted data.
        satir.findViewById(R.id.Duzenlebtn).performClick();
        Intent duzenle = AppDriver.nextStarted(3000);
        assertEquals(RezervasyonEkrani.class.getName(), duzenle.getComponent().getClassName());
        RezervasyonCreateModel m = (RezervasyonCreateModel) duzenle.getSerializableExtra("RezervasyonModel");
        assertEquals(no, m.getREZERVASYON_NO());
        assertEquals("Okan", m.getMusteriAdi());
        assertEquals("23:30", m.getBasSaat());
        assertEquals(1, m.getEkmasrafListesi().size());

        // Opening a contract starts KontratMusteriKontrolActivity, whose model carries the
        // reservation number as contract number and R_KIMLIKID as identity number.
        satir.findViewById(R.id.kontratAcbtn).performClick();
        Intent kontrat = AppDriver.nextStarted(3000);
        assertEquals(KontratMusteriKontrolActivity.class.getName(), kontrat.getComponent().getClassName());
        KontratCreateModel k = (KontratCreateModel) kontrat.getSerializableExtra("KontratCreateModel");
        assertEquals(no, k.getKontratNo());
        assertEquals("10000000450", k.getKimlikNo());
    }

    @Test
    public void duzenlenenRezervasyonKaydedilir() throws Exception {
        String no = bugunkuRezervasyon();
        // Today to two days on at the same hour is two days at 1800, against the posted one day at
        // 2000.
        RezervasyonCreateModel m = Rez.yeni("2", Rez.tarih(0), "23:30", Rez.tarih(2), "23:30", "C", "Orta", "1800.0");
        m.setREZERVASYON_NO(no);
        m.setMusteriAdi("Okan");
        m.setMusteriSoyAdi("Tekin");
        m.setGsm("5370001199");
        m.setEposta("okan@example.com");
        m.setPARA_BIRIMI("TL");
        RezervasyonEkrani e = Rez.ekran(Rez.oturum("mehmet", "mehmet123"), m);
        Rez.tikla(e.getWindow().getDecorView(), R.id.btn_devam_et);
        Intent ana = Rez.sonraki(5000); // same number back: updated, back to the main screen
        assertEquals("com.mitavan.beto_mobil.activity.main.MainActivity", ana.getComponent().getClassName());
        // The stored row takes the new day count and daily price, which shows the existing
        // reservation was updated.
        assertEquals("2", com.mitavan.beto_mobil.stub.Backend.s(Rez.backend().first("Reservations", "REZERVNO", no), "GUN"));
        assertEquals(1800.0, com.mitavan.beto_mobil.stub.Backend.d(Rez.backend().first("Reservations", "REZERVNO", no), "GUNLUKFIYAT"), 0.001);
    }
}
