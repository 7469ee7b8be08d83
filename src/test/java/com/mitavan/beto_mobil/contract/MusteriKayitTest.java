/*
 * Exercises MusteriKayitActivity by starting it with a KontratCreateModel and checking what it
 * shows, what it rejects and what model it passes on to MusaitAracListesiActivity. Tests build the
 * model with yeni or rezervasyon and open the screen through ac. They fill the remaining required
 * fields with doldur and press Devam through devam, which returns the forwarded model, or null
 * when validation keeps the screen open. The reservation tests also seed a Payments row and read
 * the computed price summary off the screen.
 */
package com.mitavan.beto_mobil.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.kontrat.MusaitAracListesiActivity;
import com.mitavan.beto_mobil.activity.kontrat.MusteriKayitActivity;
import com.mitavan.beto_mobil.model.KontratCreateModel;
import com.mitavan.beto_mobil.uti.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D2: customer registration, as KontratMusteriKontrolActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class MusteriKayitTest {

    /**
     * The country spinner getting an adapter is taken as the point where the form is ready to be
     * filled and validated.
     */
    private MusteriKayitActivity ac(KontratCreateModel m) {
        MusteriKayitActivity a = AppDriver.start(MusteriKayitActivity.class, new Intent(AppDriver.app(), MusteriKayitActivity.class)
                .putExtra("SabitParametreler", Kon.sp()).putExtra("KontratCreateModel", m));
        AppDriver.idleUntil(() -> ((Spinner) a.findViewById(R.id.UlkeSpiner)).getAdapter() != null, 5000);
        return a;
    }

    /** Fills what the check step leaves empty: phone, invoice city/district (the copy button does the rest). */
    private void doldur(MusteriKayitActivity a) {
        Kon.yaz(a.findViewById(R.id.IkinciTelefonNoEdit), "5329998877");
        // City and district are typed after the copy button is pressed, so the copy cannot
        // overwrite the typed values.
        Kon.tikla(a.findViewById(R.id.FaturaDoldurBtn));
        Kon.yaz(a.findViewById(R.id.faturaSehirEdit), "İzmir");
        Kon.yaz(a.findViewById(R.id.FaturaIlceEdit), "Konak");
    }

    /**
     * A 500 ms wait is enough because a refused form starts nothing; any started screen must be
     * the car list, and its model is returned.
     */
    private KontratCreateModel devam(MusteriKayitActivity a) {
        Kon.tikla(a.findViewById(R.id.btn_devam_et));
        Intent next = AppDriver.nextStarted(500);
        if (next == null) return null;
        assertEquals(MusaitAracListesiActivity.class.getName(), next.getComponent().getClassName());
        return (KontratCreateModel) next.getSerializableExtra("KontratCreateModel");
    }

    /**
     * The licence place and second phone set here are what kayitDevam expects to find already
     * shown on the form.
     */
    private KontratCreateModel yeni() {
        KontratCreateModel m = Kon.model(Function.randomTCKN(), null);
        m.setEhliyetYeri("Ankara");
        m.setGSM2("5320001122");
        return m;
    }

    /** yeni() as a reservation in TL, taken at branch 1 tomorrow at 10:00 and returned on the given day and hour. */
    private KontratCreateModel rezervasyon(String no, String iadeKodu, String iadeSube, int bitisGunu, String bitisSaati, String gunlukTutar) {
        KontratCreateModel m = yeni();
        m.setREZERVASYON_NO(no);
        m.setAlisSUBE_KODU("1");
        m.setAlisSUBE("Merkez");
        m.setIadeSUBE_KODU(iadeKodu);
        m.setIadeSUBE(iadeSube);
        // With the start on day 1 at 10:00, bitisGunu and bitisSaati fix the length: for example,
        // day 4 at 11:30 is three days and ninety minutes.
        m.setBasTarih(Kon.tarih(1));
        m.setBasSaat("10:00");
        m.setBitTarih(Kon.tarih(bitisGunu));
        m.setBitSaat(bitisSaati);
        m.setGUNLUKTUTAR(gunlukTutar);
        m.setPARA_BIRIMI("TL");
        return m;
    }

    /** The form shows the model (licence place, second phone) and Devam writes the edits back. */
    @Test
    public void kayitDevam() {
        MusteriKayitActivity a = ac(yeni());
        assertEquals("Ankara", ((EditText) a.findViewById(R.id.EhliyetYeriEdit)).getText().toString());
        assertEquals("5320001122", ((EditText) a.findViewById(R.id.IkinciTelefonNoEdit)).getText().toString());
        // doldur replaces the second phone with 5329998877, which is the value the forwarded model
        // must then carry.
        doldur(a);
        KontratCreateModel m = devam(a);
        assertEquals("Ankara", m.getEhliyetYeri());
        assertEquals("5329998877", m.getGSM2());
        // The invoice fields come from the copy button: the title is the customer's full name and
        // the tax number equals the identity number.
        assertEquals("Deniz Kara", m.getFaturaUnvan());
        assertEquals(m.getKimlikNo(), m.getVergiNo());
        assertEquals("Bireysel", m.getFaturaTipi());
        assertEquals("TURKIYE", m.getUlke());
        assertEquals("+90", m.getPhoneCode());
    }

    /** Required fields in screen order, the tab switched to show them; Kurumsal needs a tax office; another country needs the passport. */
    @Test
    public void kayitKontrolleri() {
        KontratCreateModel y = yeni();
        // An empty e-mail makes the first check fail; moving to tab 1 beforehand shows that the
        // screen switches back to tab 0, where that field is.
        y.setEposta("");
        MusteriKayitActivity a = ac(y);
        TabHost tab = a.findViewById(R.id.Musteritabhost);
        doldur(a);
        tab.setCurrentTab(1);
        assertNull(devam(a));
        assertEquals(0, tab.getCurrentTab());
        assertEquals("Eposta Boş Bırakılamaz", ((EditText) a.findViewById(R.id.EpstaEdit)).getError().toString());
        // btn_mailYok settles the e-mail check, so after choosing Kurumsal the first failure
        // becomes the tax office on tab 1.
        Kon.tikla(a.findViewById(R.id.btn_mailYok));
        Kon.tikla(a.findViewById(R.id.FaturaDoldurBtn));
        ((RadioButton) a.findViewById(R.id.KurumsalRadioButton)).setChecked(true);
        assertNull(devam(a));
        assertEquals(1, tab.getCurrentTab());
        assertEquals("Vergi Dairesi Boş Bırakılamaz", ((EditText) a.findViewById(R.id.VergiDairesiEdit)).getError().toString());
        Kon.yaz(a.findViewById(R.id.VergiDairesiEdit), "Konak");
        assertEquals("Kurumsal", devam(a).getFaturaTipi());

        KontratCreateModel yabanci = yeni();
        // A foreign country turns the identity field into a passport number, so a value with
        // letters is accepted, but the passport date and place become required.
        yabanci.setUlke("ALMANYA");
        yabanci.setKimlikNo("C01X00T47");
        MusteriKayitActivity b = ac(yabanci);
        doldur(b);
        assertNull(devam(b));
        assertEquals("Pasaport Tarihi Boş Bırakılamaz", ((EditText) b.findViewById(R.id.PasaportTarihEdit)).getError().toString());
        Kon.yaz(b.findViewById(R.id.PasaportTarihEdit), "01-01-2020");
        Kon.yaz(b.findViewById(R.id.PasaportYerEdit), "Berlin");
        assertEquals("ALMANYA", devam(b).getUlke());
    }

    /** From a reservation: the price summary with the amount already collected; branches kept. */
    @Test
    public void rezervasyonFiyatOzeti() {
        // The same run-unique number is used as reservation number, contract number and in the
        // payment row, so the 500 collected is tied to this reservation.
        String rez = "RZK" + System.nanoTime() % 100000;
        KontratCreateModel m = rezervasyon(rez, "2", "Havalimanı", 4, "11:30", "1000");
        m.setKontratNo(rez);
        m.setSINIFI("B");
        m.setARAC_GRUBU("Ekonomik");
        JsonObject odeme = new JsonObject();
        odeme.addProperty("isRezervasyon", "true");
        odeme.addProperty("RezervasyonNo", rez);
        odeme.addProperty("kontrat_no", rez);
        odeme.addProperty("tutar", 500.0);
        // The payment is seeded before the screen opens; the wait below watches for it in Turkish
        // number format as 500,00.
        Kon.backend().rows("Payments").add(odeme);

        MusteriKayitActivity a = ac(m);
        AppDriver.idleUntil(() -> "500,00".equals(((TextView) a.findViewById(R.id.ToplamTahsilat)).getText().toString()), 5000);
        // 3 days 1.5 hours, tolerance 2 hours: 3 days
        assertEquals("3", ((TextView) a.findViewById(R.id.HesaplananSure)).getText().toString());
        // Three days at the daily 1000 gives 3.000,00; taking off the 500,00 already collected
        // leaves 2.500,00.
        assertEquals("3.000,00", ((TextView) a.findViewById(R.id.AracKiraTutari)).getText().toString());
        assertEquals("2.500,00", ((TextView) a.findViewById(R.id.HesaplanTutar)).getText().toString());
        doldur(a);
        KontratCreateModel out = devam(a);
        // The reservation's return branch 2 and pickup branch 1 must come through Devam unchanged.
        assertEquals("2", out.getIadeSUBE_KODU());
        assertEquals("1", out.getAlisSUBE_KODU());
        assertTrue(out.getREZERVASYON_NO().equals(rez));
    }

    /** A reservation of more than a year is charged for all its days. */
    @Test
    public void birYildanUzunRezervasyon() {
        // From day 1 at 10:00 to day 401 at 10:00 is exactly 400 days; at 100 a day that is
        // 40.000,00, so days past a year are charged too.
        MusteriKayitActivity a = ac(rezervasyon("RZU" + System.nanoTime() % 100000, "1", "Merkez", 401, "10:00", "100"));
        assertEquals("400", ((TextView) a.findViewById(R.id.HesaplananSure)).getText().toString());
        assertEquals("40.000,00", ((TextView) a.findViewById(R.id.AracKiraTutari)).getText().toString());
    }
}
