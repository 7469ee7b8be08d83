/*
 * Drives each collection method end to end on the hand-over screen. A fresh contract is added, its
 * screen opened, a method chosen from the Tahsilat menu, and then the resulting Payments row and
 * the contract balance are checked in the stub backend. The tests cover cash, card with declines,
 * a repeat charge on a saved card, an incoming transfer, a physical terminal, and a secure link
 * paid on the bank page. Because each test makes its own contract, exact amounts such as 5000 −
 * 1200 = 3800 can be asserted. Validation is checked through the latest toast, and completion
 * through the form closing and the screen's remaining amount.
 */
package com.mitavan.beto_mobil.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.TeslimEt.TeslimEtActivity;
import com.mitavan.beto_mobil.stub.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** C1-C6 for a contract being handed over: TeslimEtActivity's Tahsilat menu opens TahsilatDialog. */
@RunWith(RobolectricTestRunner.class)
public class TahsilatKontratTest {

    /**
     * The remaining amount as the screen displays it. Callers match it with contains rather than
     * comparing the exact format.
     */
    private static String kalan(TeslimEtActivity a) {
        return ((TextView) a.findViewById(R.id.KalanTutar)).getText().toString();
    }

    private static void kartIle(Dialog kart, String numara, String skt, String cvc, String tutar) {
        // Fills the card form and submits it. The expiry is expected without its slash, because
        // callers strip it.
        Odeme.yaz(kart, R.id.card_number, numara);
        Odeme.yaz(kart, R.id.expiry_date, skt);
        Odeme.yaz(kart, R.id.cvc, cvc);
        Odeme.yaz(kart, R.id.tutar, tutar);
        Odeme.tikla(kart, R.id.btn_devam_et);
    }

    @Test
    public void nakit() {
        Backend b = Odeme.backend();
        JsonObject k = Odeme.kontrat(b, 5000);
        String no = Backend.s(k, "KONTRATNO");
        TeslimEtActivity a = Odeme.teslimEkrani(Odeme.oturum(), no);
        Dialog nakit = Odeme.sec(Odeme.menudenTahsilat(a), R.id.nakit);
        // The cash form starts with the whole remaining balance, so 5000 owed shows as "5000.0".
        assertEquals("5000.0", Odeme.oku(nakit, R.id.tutar));
        assertEquals(2, ((Spinner) nakit.findViewById(R.id.Kasa)).getCount()); // the registers of branch 1
        // An empty amount is refused with a toast, and no payment row is recorded, since only one
        // row exists at the end.
        Odeme.yaz(nakit, R.id.tutar, "");
        Odeme.tikla(nakit, R.id.btn_devam_et);
        assertEquals(a.getString(R.string.tutar_bo_olamaz), ShadowToast.getTextOfLatestToast());
        Odeme.yaz(nakit, R.id.tutar, "1200");
        Odeme.tikla(nakit, R.id.btn_devam_et);
        // Waits for both the form to close and the remaining amount to read 3800, which is 5000
        // less 1200.
        Odeme.bekle(() -> !nakit.isShowing() && kalan(a).contains("3800"));
        List<JsonObject> p = Odeme.odemeler(b, no);
        assertEquals(1, p.size());
        assertEquals("Nakit", Backend.s(p.get(0), "TUR"));
        // No register was picked, so the first register of branch 1 is used.
        assertEquals("KS-101", Backend.s(p.get(0), "KasaNo"));
        assertEquals("Satış", Backend.s(p.get(0), "IslemTipi"));
        // The contract row k itself carries the backend's update.
        assertEquals(3800, Backend.d(k, "KALANBAKIYE"), 0.001);
        assertEquals(1200, Backend.d(k, "NAKIT_TUTAR"), 0.001);
    }

    @Test
    public void kasaVeBankaListesiBossaOdemeCokmez() {
        Backend b = Odeme.backend();
        String no = Backend.s(Odeme.kontrat(b, 900), "KONTRATNO");
        TeslimEtActivity a = Odeme.teslimEkrani(Odeme.oturum(), no);
        // a branch with no register and no bank account yet
        List<JsonObject> kasalar = b.where("Kasalar", x -> Backend.s(x, "SUBE_KODU").equals("1"));
        List<JsonObject> bankalar = b.where("Bankalar", x -> Backend.s(x, "SUBE_KODU").equals("1"));
        b.rows("Kasalar").removeAll(kasalar);
        b.rows("Bankalar").removeAll(bankalar);
        // The removed rows are put back in finally, so branch 1 has its registers and accounts
        // again even if an assertion fails.
        try {
            Dialog nakit = Odeme.sec(Odeme.menudenTahsilat(a), R.id.nakit);
            assertEquals(0, ((Spinner) nakit.findViewById(R.id.Kasa)).getCount());
            // Submitting with an empty register list shows an error toast instead of failing.
            Odeme.tikla(nakit, R.id.btn_devam_et);
            assertEquals("Kasa Listesi Alınamadı", ShadowToast.getTextOfLatestToast());
            // Cancelling the cash form goes back to the method choice, which becomes the newest
            // dialog again.
            Odeme.tikla(nakit, R.id.btn_vazgec);
            Dialog pos = Odeme.sec(AppDriver.latestDialog(), R.id.fizikiPos);
            Odeme.yaz(pos, R.id.OnayKodu, "A1");
            Odeme.tikla(pos, R.id.btn_devam_et);
            assertEquals("Banka Listesi Alınamadı", ShadowToast.getTextOfLatestToast());
            // The terminal form stays open, and no payment is recorded for either method.
            assertTrue(pos.isShowing());
            assertTrue(Odeme.odemeler(b, no).isEmpty());
        } finally {
            b.rows("Kasalar").addAll(kasalar);
            b.rows("Bankalar").addAll(bankalar);
        }
    }

    @Test
    public void kartReddedilirSonraOnaylanir() {
        Backend b = Odeme.backend();
        JsonObject k = Odeme.kontrat(b, 3000);
        String no = Backend.s(k, "KONTRATNO");
        TeslimEtActivity a = Odeme.teslimEkrani(Odeme.oturum(), no);
        Dialog kart = Odeme.sec(Odeme.menudenTahsilat(a), R.id.card_kredi_karti);
        assertEquals(Backend.s(k, "ADISOYADI"), Odeme.oku(kart, R.id.card_name));

        // a number that fails the card check: the bank's answer is shown, the wait ends, the form stays
        kartIle(kart, Odeme.LUHN_HATALI, Odeme.skt(3).replace("/", ""), "123", "1000");
        // The form groups the number in fours as it is typed.
        assertEquals("4111-1111-1111-1112", Odeme.oku(kart, R.id.card_number));
        Odeme.bekle(() -> "Geçersiz kart numarası".equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.idle(100);
        // Only the card form is left among the open dialogs.
        assertEquals(1, Odeme.acik().size());
        assertTrue(kart.isShowing());
        assertTrue(Odeme.odemeler(b, no).isEmpty());

        // an expired card is declined as well
        kartIle(kart, Odeme.VISA, Odeme.skt(-1).replace("/", ""), "123", "1000");
        Odeme.bekle(() -> "Kartın son kullanma tarihi geçmiş".equals(ShadowToast.getTextOfLatestToast()));

        // A retry on the same form succeeds: 3000 less 1000 leaves 2000.
        kartIle(kart, Odeme.VISA, Odeme.skt(3).replace("/", ""), "123", "1000");
        Odeme.bekle(() -> !kart.isShowing() && kalan(a).contains("2000"));
        assertEquals("Onaylandı", ShadowToast.getTextOfLatestToast());
        List<JsonObject> p = Odeme.odemeler(b, no);
        assertEquals(1, p.size());
        assertEquals("KrediKarti", Backend.s(p.get(0), "TUR"));
        // The row keeps only a masked number showing the last four digits, and has no raw
        // card_number field.
        assertEquals("**** 1111", Backend.s(p.get(0), "KART"));
        assertFalse(p.get(0).has("card_number"));
        // Card payments are added to BANKA_TUTAR, not NAKIT_TUTAR.
        assertEquals(1000, Backend.d(k, "BANKA_TUTAR"), 0.001);
    }

    @Test
    public void tekrarCekim() {
        Backend b = Odeme.backend();
        JsonObject k = Odeme.kontrat(b, 2500);
        String no = Backend.s(k, "KONTRATNO");
        TeslimEtActivity a = Odeme.teslimEkrani(Odeme.oturum(), no);

        // no card was charged for this contract yet
        Dialog tekrar = Odeme.sec(Odeme.menudenTahsilat(a), R.id.card_tekrarli_cekim);
        Odeme.yaz(tekrar, R.id.tutar, "500");
        Odeme.tikla(tekrar, R.id.btn_devam_et);
        // The refusal comes as a toast, and the form stays the only open dialog.
        Odeme.bekle(() -> "Kontrata kayıtlı kart bulunamadı".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Odeme.acik().size());
        Odeme.tikla(tekrar, R.id.btn_vazgec);

        Dialog kart = Odeme.sec(AppDriver.latestDialog(), R.id.card_kredi_karti);
        kartIle(kart, Odeme.MASTER, Odeme.skt(2).replace("/", ""), "321", "1000");
        // 2500 less the 1000 card charge leaves 1500.
        Odeme.bekle(() -> !kart.isShowing() && Backend.d(k, "KALANBAKIYE") == 1500);
        // Lets two seconds pass before the menu is opened again. The condition is always false, so
        // both ticks run.
        Odeme.sureGecir(2, () -> false);

        Dialog tekrar2 = Odeme.sec(Odeme.menudenTahsilat(a), R.id.card_tekrarli_cekim);
        Odeme.yaz(tekrar2, R.id.tutar, "500");
        Odeme.yaz(tekrar2, R.id.aciklama, "Ek gün");
        Odeme.tikla(tekrar2, R.id.btn_devam_et);
        Odeme.bekle(() -> !tekrar2.isShowing() && kalan(a).contains("1000"));
        // Index 1 is used because the card charge is this contract's first row and the repeat
        // charge is its second.
        JsonObject p = Odeme.odemeler(b, no).get(1);
        assertEquals("TekrarCek", Backend.s(p, "TUR"));
        // The repeat charge uses the MASTER card from the earlier payment, shown by its last four
        // digits.
        assertEquals("**** 4444", Backend.s(p, "KART"));
        assertEquals("Ek gün", Backend.s(p, "aciklama"));
    }

    @Test
    public void gelenHavale() {
        Backend b = Odeme.backend();
        JsonObject k = Odeme.kontrat(b, 4000);
        String no = Backend.s(k, "KONTRATNO");
        TeslimEtActivity a = Odeme.teslimEkrani(Odeme.oturum(), no);
        Dialog havale = Odeme.sec(Odeme.menudenTahsilat(a), R.id.gelenHavale);
        Spinner banka = havale.findViewById(R.id.Banka);
        assertEquals(2, banka.getCount());
        // Picks the second account, so BankaNo is B-102 rather than the default B-101 seen in
        // fizikiPos.
        banka.setSelection(1);
        Odeme.yaz(havale, R.id.tutar, "4000");
        Odeme.yaz(havale, R.id.aciklama, "EFT 18.12");
        Odeme.tikla(havale, R.id.btn_devam_et);
        // The zero balance is matched with either a dot or a comma as the decimal separator.
        Odeme.bekle(() -> !havale.isShowing() && (kalan(a).contains("0.00") || kalan(a).contains("0,00")));
        JsonObject p = Odeme.odemeler(b, no).get(0);
        assertEquals("GelenHavale", Backend.s(p, "TUR"));
        assertEquals("B-102", Backend.s(p, "BankaNo"));
        assertEquals("Garanti BBVA TL", Backend.s(p, "BankaAdi"));
        assertEquals(0, Backend.d(k, "KALANBAKIYE"), 0.001);
        // The full 4000 goes to BANKA_TUTAR and clears the balance.
        assertEquals(4000, Backend.d(k, "BANKA_TUTAR"), 0.001);
    }

    @Test
    public void fizikiPos() {
        Backend b = Odeme.backend();
        JsonObject k = Odeme.kontrat(b, 1800);
        String no = Backend.s(k, "KONTRATNO");
        TeslimEtActivity a = Odeme.teslimEkrani(Odeme.oturum(), no);
        Dialog pos = Odeme.sec(Odeme.menudenTahsilat(a), R.id.fizikiPos);
        Odeme.yaz(pos, R.id.tutar, "800");
        Odeme.tikla(pos, R.id.btn_devam_et);
        // An approval code is required, and an amount alone is refused.
        assertEquals("Banka Onay Kodu Boş Olamaz", ShadowToast.getTextOfLatestToast());
        Odeme.yaz(pos, R.id.OnayKodu, "A1B2C3");
        Odeme.tikla(pos, R.id.btn_devam_et);
        // 1800 less 800 leaves 1000.
        Odeme.bekle(() -> !pos.isShowing() && kalan(a).contains("1000"));
        JsonObject p = Odeme.odemeler(b, no).get(0);
        assertEquals("FizikiPos", Backend.s(p, "TUR"));
        assertEquals("B-101", Backend.s(p, "BankaNo"));
        assertEquals("A1B2C3", Backend.s(p, "BankaOnay"));
    }

    @Test
    public void guvenliOdemeLinki() throws Exception {
        Backend b = Odeme.backend();
        JsonObject k = Odeme.kontrat(b, 2200);
        String no = Backend.s(k, "KONTRATNO");
        TeslimEtActivity a = Odeme.teslimEkrani(Odeme.oturum(), no);
        Dialog kanal = Odeme.sec(Odeme.menudenTahsilat(a), R.id.GuvenliOdeme);
        Dialog form = Odeme.sec(kanal, R.id.WhatsapBtn);
        Spinner ulke = form.findViewById(R.id.UlkeSipiner);
        // The form is used only after its country list has loaded. Its validity field starts at 5.
        Odeme.bekle(() -> ulke.getAdapter() != null);
        assertEquals("5", Odeme.oku(form, R.id.Sure));
        Odeme.yaz(form, R.id.TelefonNo, "5321112233");
        Odeme.yaz(form, R.id.tutar, "2200");
        Odeme.tikla(form, R.id.btn_devam_et);
        // The countdown dialog is recognised by its timer view.
        Odeme.bekle(() -> AppDriver.latestDialog().findViewById(R.id.textTimer) != null);
        Dialog sayac = AppDriver.latestDialog();
        assertEquals("Tahsilat Linki Gönderildi", Odeme.oku(sayac, R.id.textMessage));
        JsonObject link = Odeme.link(b, no);
        assertEquals("whatsap", Backend.s(link, "Gonderim"));
        assertEquals("5321112233", Backend.s(link, "Telefon"));

        // waiting: polled every 5 s, nothing paid by itself
        Odeme.sureGecir(11, () -> false);
        // After eleven seconds the countdown is still open, and nothing has been recorded.
        assertTrue(sayac.isShowing());
        assertTrue(Odeme.odemeler(b, no).isEmpty());

        // Paying on the bank page answers 200. The app learns of the payment only on a later poll,
        // so up to six more seconds are allowed.
        assertEquals(200, Odeme.bankaSayfasindaOde(b, Backend.s(link, "IslemNo"), Odeme.VISA, Odeme.skt(1), "123"));
        Odeme.sureGecir(6, () -> !sayac.isShowing());
        assertFalse(sayac.isShowing());
        Odeme.bekle(() -> kalan(a).contains("0.00") || kalan(a).contains("0,00"));
        JsonObject p = Odeme.odemeler(b, no).get(0);
        assertEquals("GuvenliOdeme", Backend.s(p, "TUR"));
        assertEquals(2200, Backend.d(p, "tutar"), 0.001);
        // Paying the same IslemNo a second time is answered with 409.
        assertEquals(409, Odeme.bankaSayfasindaOde(b, Backend.s(link, "IslemNo"), Odeme.VISA, Odeme.skt(1), "123"));
    }
}
