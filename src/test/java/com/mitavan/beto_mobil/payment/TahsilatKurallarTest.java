/*
 * Checks the rules beneath the payment dialogs rather than one whole payment. These are the brand
 * icon picked from a card number's digits, which method cards the SANAL_POS_DURUM setting hides,
 * how the secure-link countdown ends after a refusal or a timeout, and requests the backend
 * refuses when they are sent straight through Api. The link tests count GuvenliOdemeKontrol
 * entries in the backend log to observe the polling.
 */
package com.mitavan.beto_mobil.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.TeslimEt.TeslimEtActivity;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.NakitModel;
import com.mitavan.beto_mobil.model.TahsilatKKPostModel;
import com.mitavan.beto_mobil.model.TahsilatResponsModel;
import com.mitavan.beto_mobil.stub.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the payments rest on: brand per card number, the SANAL_POS_DURUM switch, the link polling's ends, refusals. */
@RunWith(RobolectricTestRunner.class)
public class TahsilatKurallarTest {

    private static int[] gorunen(Dialog secim) {
        // Returns visibility flags in this fixed order of ids: 1 for VISIBLE, 0 otherwise.
        // INVISIBLE and GONE both give 0, so "[0, 0, 0, 1, 1, 1]" means only the transfer,
        // terminal and cash cards show.
        int[] ids = {R.id.card_tekrarli_cekim, R.id.card_kredi_karti, R.id.GuvenliOdeme, R.id.gelenHavale, R.id.fizikiPos, R.id.nakit};
        int[] out = new int[ids.length];
        for (int i = 0; i < ids.length; i++) out[i] = secim.findViewById(ids[i]).getVisibility() == View.VISIBLE ? 1 : 0;
        return out;
    }

    /** The link's countdown for a contract, sent with the given validity in minutes. */
    private static Dialog linkGonder(TeslimEtActivity a, String sure) {
        // Opens the method choice, then the secure option, then the SMS channel, waiting for each
        // dialog in turn.
        Dialog form = Odeme.sec(Odeme.sec(Odeme.menudenTahsilat(a), R.id.GuvenliOdeme), R.id.SmsBtn);
        Odeme.bekle(() -> ((android.widget.Spinner) form.findViewById(R.id.UlkeSipiner)).getAdapter() != null);
        Odeme.yaz(form, R.id.TelefonNo, "5321112233");
        // Overwrites the form's default validity of 5 with the given minutes.
        Odeme.yaz(form, R.id.Sure, sure);
        Odeme.tikla(form, R.id.btn_devam_et);
        Odeme.bekle(() -> AppDriver.latestDialog().findViewById(R.id.textTimer) != null);
        return AppDriver.latestDialog();
    }

    private static long sorgu(Backend b) {
        // Holds the log's lock while streaming, so entries the backend adds at the same time do
        // not disturb the count.
        synchronized (b.log) {
            return b.log.stream().filter(s -> s.equals("GET api/Tahsilat/GuvenliOdemeKontrol")).count();
        }
    }

    @Test
    public void kartNumarasinaGoreMarka() {
        Backend b = Odeme.backend();
        TeslimEtActivity a = Odeme.teslimEkrani(Odeme.oturum(), Backend.s(Odeme.kontrat(b, 100), "KONTRATNO"));
        Dialog kart = Odeme.sec(Odeme.menudenTahsilat(a), R.id.card_kredi_karti);
        ImageView ikon = kart.findViewById(R.id.imageView24);
        // Each pair is a card number and the drawable name it should show. A null drawable means
        // no icon. 2221... checks a second prefix that also maps to the Mastercard icon, while
        // 9792... and a two-digit entry get no icon.
        String[][] durumlar = {{Odeme.VISA, "ic_visa"}, {Odeme.MASTER, "ic_mastercard"}, {"2221000000000009", "ic_mastercard"},
                {Odeme.DISCOVER, "ic_discover"}, {Odeme.AMEX, "ic_amex"}, {"9792000000000000", null}, {"41", null}};
        for (String[] d : durumlar) {
            Odeme.yaz(kart, R.id.card_number, d[0]);
            if (d[1] == null) {
                assertNull(d[0], ikon.getDrawable());
            } else {
                // Looks up the expected drawable by name, and requires the image's source resource
                // id to match it.
                int id = a.getResources().getIdentifier(d[1], "drawable", a.getPackageName());
                assertEquals(d[0], id, shadowOf(ikon.getDrawable()).getCreatedFromResId());
            }
            // AMEX's 15 digits are grouped 4-6-5, not in fours.
            if (d[0].equals(Odeme.AMEX)) assertEquals("3782-8224-6310-005", Odeme.oku(kart, R.id.card_number));
        }
    }

    @Test
    public void sanalPosAnahtari() {
        Backend b = Odeme.backend();
        String no = Backend.s(Odeme.kontrat(b, 100), "KONTRATNO");
        // The switch comes in as a login setting. With "True" all six method cards show, and with
        // "false" only the last three do.
        Dialog acik = Odeme.menudenTahsilat(Odeme.teslimEkrani(Odeme.oturum("SANAL_POS_DURUM", "True"), no));
        assertEquals("[1, 1, 1, 1, 1, 1]", java.util.Arrays.toString(gorunen(acik)));
        // Dismisses the first choice dialog before the second screen opens its own.
        acik.dismiss();
        Dialog kapali = Odeme.menudenTahsilat(Odeme.teslimEkrani(Odeme.oturum("SANAL_POS_DURUM", "false"), no));
        assertEquals("[0, 0, 0, 1, 1, 1]", java.util.Arrays.toString(gorunen(kapali)));
    }

    @Test
    public void linkReddedilirseHataGosterilir() throws Exception {
        Backend b = Odeme.backend();
        JsonObject k = Odeme.kontrat(b, 600);
        String no = Backend.s(k, "KONTRATNO");
        Dialog sayac = linkGonder(Odeme.teslimEkrani(Odeme.oturum(), no), "5");
        JsonObject link = Odeme.link(b, no);
        // A bad card number is refused on the bank page with status 402.
        assertEquals(402, Odeme.bankaSayfasindaOde(b, Backend.s(link, "IslemNo"), Odeme.LUHN_HATALI, Odeme.skt(1), "123"));
        // On its next poll the countdown learns of the refusal and is replaced by an error dialog
        // that carries the bank's reason.
        Odeme.sureGecir(6, () -> !sayac.isShowing());
        Dialog hata = AppDriver.latestDialog();
        assertEquals("Ödeme reddedildi: Geçersiz kart numarası", Odeme.oku(hata, R.id.textStatus));
        assertTrue(hata.isShowing());
        assertTrue(Odeme.odemeler(b, no).isEmpty());
        assertEquals(600, Backend.d(k, "KALANBAKIYE"), 0.001);
        // retry starts over at the method choice
        Odeme.tikla(hata, R.id.btn_tekrar_dene);
        assertTrue(AppDriver.latestDialog().findViewById(R.id.nakit) != null);
    }

    @Test
    public void linkSuresiDolar() {
        Backend b = Odeme.backend();
        String no = Backend.s(Odeme.kontrat(b, 700), "KONTRATNO");
        // A validity of one minute means the countdown runs out after 60 seconds.
        Dialog sayac = linkGonder(Odeme.teslimEkrani(Odeme.oturum(), no), "1");
        long once = sorgu(b);
        // linearLayout11 stays hidden while the link is pending and appears once time is up.
        assertEquals(View.GONE, sayac.findViewById(R.id.linearLayout11).getVisibility());
        Odeme.sureGecir(30, () -> false);
        // After 30 seconds the timer shows less than a minute left, and the status is still
        // waiting.
        assertTrue(Odeme.oku(sayac, R.id.textTimer).startsWith("00:"));
        assertEquals("Ödeme Bekleniyor", Odeme.oku(sayac, R.id.textStatus));
        // Thirty-one more seconds take the clock past the 60-second mark.
        Odeme.sureGecir(31, () -> false);
        assertEquals("Süre Doldu", Odeme.oku(sayac, R.id.textStatus));
        assertEquals(View.VISIBLE, sayac.findViewById(R.id.linearLayout11).getVisibility());
        assertTrue(sayac.isShowing());
        assertEquals("bekliyor", Backend.s(Odeme.link(b, no), "Status")); // never paid by itself
        assertTrue(Odeme.odemeler(b, no).isEmpty());
        assertTrue(sorgu(b) - once >= 11); // every 5 s of the minute
    }

    @Test
    public void backendVerisininDisladiklari() throws Exception {
        Api api = Odeme.api();
        NakitModel bilinmeyen = new NakitModel("KS-101", "Merkez Kasa TL", "TL", "C", "M-0", "K-YOK", "100", "", "P01", "Ayşe",
                "1", "Merkez", "X", "", "1", false, "", "Satış");
        // A cash payment for a contract number that does not exist is refused.
        assertFalse(api.NakitOdeme(Odeme.bearer(), bilinmeyen).execute().isSuccessful());
        TahsilatKKPostModel kart = new TahsilatKKPostModel("M-0", "K-YOK", "4111-1111-1111-1111", "X", Odeme.skt(1), "123", "100", "",
                "P01", "Ayşe", "1", "Merkez", "X", "", "1", false, "", "Satış");
        // A card charge for the same unknown contract still returns a body, with ProcReturnCode
        // "12".
        TahsilatResponsModel cevap = api.KKPost(Odeme.bearer(), kart).execute().body();
        assertEquals("12", cevap.getProcReturnCode());
        String k = Backend.s(Odeme.kontrat(Odeme.backend(), 100), "KONTRATNO");
        // The AMEX number sent with a three-digit code is refused as an invalid security code,
        // even on a real contract.
        TahsilatKKPostModel cvcEksik = new TahsilatKKPostModel("M-0", k, "3782-8224-6310-005", "X", Odeme.skt(1), "123", "100", "",
                "P01", "Ayşe", "1", "Merkez", "X", "", "1", false, "", "Satış");
        assertEquals("Geçersiz güvenlik kodu", api.KKPost(Odeme.bearer(), cvcEksik).execute().body().getResponse());
        NakitModel sifir = new NakitModel("KS-101", "Merkez Kasa TL", "TL", "C", "M-0", k, "0", "", "P01", "Ayşe",
                "1", "Merkez", "X", "", "1", false, "", "Satış");
        // A zero amount is refused even for an existing contract.
        assertFalse(api.NakitOdeme(Odeme.bearer(), sifir).execute().isSuccessful());
    }
}
