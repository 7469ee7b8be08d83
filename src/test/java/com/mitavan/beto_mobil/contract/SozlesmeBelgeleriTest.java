/*
 * Walks the contract documents path end to end. A contract is posted through Kon.kontratPost,
 * found by surname in SozlesmelerActivity, opened in KontratListesiActivity and listed as a PDF in
 * PdfListesiActivity. The PDF is then sent by mail and WhatsApp and opened through
 * PdfGosterActivity. Each screen is started by hand from the Intent the previous click produced.
 * Sends are checked by toast text and by ContractMessages rows, and the viewer's URL is fetched to
 * confirm real PDF bytes. The second test starts the viewer directly with a session whose file
 * path is already https.
 */
package com.mitavan.beto_mobil.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.sozlesmeler.KontratListesiActivity;
import com.mitavan.beto_mobil.activity.sozlesmeler.PdfGosterActivity;
import com.mitavan.beto_mobil.activity.sozlesmeler.PdfListesiActivity;
import com.mitavan.beto_mobil.activity.sozlesmeler.SozlesmelerActivity;
import com.mitavan.beto_mobil.model.KontratCreateModel;
import com.mitavan.beto_mobil.model.PdfModel;
import com.mitavan.beto_mobil.model.PdfMusteriModel;
import com.mitavan.beto_mobil.stub.Backend;
import com.mitavan.beto_mobil.uti.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.List;

/** D5: a customer's contracts and their PDFs, viewed and sent by mail and WhatsApp, from MainActivity's "SozlesmeListeBtn". */
@RunWith(RobolectricTestRunner.class)
public class SozlesmeBelgeleriTest {

    /**
     * Clicks the whole row when id is 0, otherwise the child view with that id, and returns what
     * starts within 2000 ms. getChildAt counts only attached children, so satir must be a row on
     * screen.
     */
    private static Intent tikla(RecyclerView r, int satir, int id) {
        Kon.dizin(r);
        AppDriver.idle(50);
        Kon.tikla(id == 0 ? r.getChildAt(satir) : r.getChildAt(satir).findViewById(id));
        return AppDriver.nextStarted(2000);
    }

    @Test
    public void belgelerGoruntulenirVeGonderilir() throws Exception {
        String p = Kon.plaka(), soyad = "Belge" + System.nanoTime() % 100000;
        // A surname such as Belge plus up to five digits rarely matches any other customer, which
        // the single-result wait below depends on.
        KontratCreateModel m = Kon.model(Function.randomTCKN(), Kon.arac(p, "B", "Ekonomik", "2099-01-01"));
        m.setSoyadi(soyad);
        String no = Kon.kontratPost(m);
        Backend b = Kon.backend();

        SozlesmelerActivity s = AppDriver.start(SozlesmelerActivity.class,
                new Intent(AppDriver.app(), SozlesmelerActivity.class).putExtra("SabitParametreler", Kon.sp()));
        // Two characters trip the three-character minimum; the lower-case surname then finds
        // exactly one customer, so the search ignores case.
        Kon.yaz(s.findViewById(R.id.search), "be");
        Kon.tikla(s.findViewById(R.id.Btn_MusteriSearch));
        assertEquals("En Az 3 Karakter Giriniz", ((EditText) s.findViewById(R.id.search)).getError().toString());
        Kon.yaz(s.findViewById(R.id.search), soyad.toLowerCase());
        Kon.tikla(s.findViewById(R.id.Btn_MusteriSearch));
        RecyclerView musteriler = s.findViewById(R.id.recyclerView);
        AppDriver.idleUntil(() -> musteriler.getAdapter().getItemCount() == 1, 5000);
        Intent i = tikla(musteriler, 0, 0);
        assertEquals(KontratListesiActivity.class.getName(), i.getComponent().getClassName());

        // nextStarted only yields the Intent, so the next screen is started from it explicitly.
        KontratListesiActivity kl = AppDriver.start(KontratListesiActivity.class, i);
        RecyclerView kontratlar = kl.findViewById(R.id.recyclerView);
        AppDriver.idleUntil(() -> kontratlar.getAdapter() != null, 5000);
        assertTrue(AppDriver.text(kontratlar).contains(no));
        i = tikla(kontratlar, 0, 0);
        assertEquals(PdfListesiActivity.class.getName(), i.getComponent().getClassName());

        PdfListesiActivity pl = AppDriver.start(PdfListesiActivity.class, i);
        RecyclerView pdfler = pl.findViewById(R.id.recyclerView);
        AppDriver.idleUntil(() -> pdfler.getAdapter().getItemCount() == 1, 5000);
        assertTrue(AppDriver.text(pdfler).contains("Kontrat_" + no + ".pdf"));

        // mail: a wrong address is refused, the customer's address is sent
        tikla(pdfler, 0, R.id.mail);
        Dialog d = AppDriver.latestDialog();
        assertEquals("deniz.kara@example.com", ((EditText) d.findViewById(R.id.EMail)).getText().toString());
        // The prefilled address is the customer's; cutting it to deniz.kara makes the send fail
        // with the error toast. Reopening the dialog and sending the prefilled address then
        // succeeds.
        Kon.yaz(d.findViewById(R.id.EMail), "deniz.kara");
        Kon.tikla(d.findViewById(R.id.MailGonder));
        AppDriver.idleUntil(() -> pl.getString(R.string.mail_g_nderilemedi_bir_hata_olu_tu).equals(ShadowToast.getTextOfLatestToast()), 3000);
        tikla(pdfler, 0, R.id.mail);
        Kon.tikla(AppDriver.latestDialog().findViewById(R.id.MailGonder));
        AppDriver.idleUntil(() -> pl.getString(R.string.mail_g_nderildi).equals(ShadowToast.getTextOfLatestToast()), 3000);
        // WhatsApp
        tikla(pdfler, 0, R.id.whatsapp);
        assertEquals("+905301112233", ((EditText) AppDriver.latestDialog().findViewById(R.id.tel)).getText().toString());
        Kon.tikla(AppDriver.latestDialog().findViewById(R.id.WhatsapBtn));
        AppDriver.idleUntil(() -> pl.getString(R.string.messaj_g_nderildi).equals(ShadowToast.getTextOfLatestToast()), 3000);
        // Only the two successful sends leave rows, mail first and WhatsApp second; the refused
        // address adds none.
        List<JsonObject> giden = b.where("ContractMessages", x -> Backend.s(x, "KONTRATNO").equals(no));
        assertEquals(2, giden.size());
        assertEquals("Mail", Backend.s(giden.get(0), "Kanal"));
        assertEquals("deniz.kara@example.com", Backend.s(giden.get(0), "Alici"));
        assertEquals("WhatsApp", Backend.s(giden.get(1), "Kanal"));
        assertEquals("+905301112233", Backend.s(giden.get(1), "Alici"));
        String url = Backend.s(giden.get(0), "PdfUrl");
        // The stored link must begin with the session's file path and end with this contract's PDF
        // name.
        assertTrue(url, url.startsWith(Kon.sp().getLogin().getFTPPATH()) && url.endsWith("Kontrat_" + no + ".pdf"));

        // view: the part of the row that shows the file name opens it
        assertTrue(AppDriver.text(pdfler.getChildAt(0).findViewById(R.id.Document)).contains("Kontrat_" + no + ".pdf"));
        i = tikla(pdfler, 0, R.id.Document);
        assertEquals(PdfGosterActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("Kontrat_" + no + ".pdf", ((PdfModel) i.getSerializableExtra("pdfModel")).getName());
        AppDriver.start(PdfGosterActivity.class, i);
        Intent goruntuleyici = AppDriver.nextStarted(1000);
        // The viewer gets the stored link with http turned into https, and fetching it must return
        // bytes starting with %PDF. ISO-8859-1 maps each byte to one character, so the header
        // check sees the raw bytes.
        assertEquals(url.replace("http", "https"), goruntuleyici.getData().toString());
        byte[] pdf = new URL(goruntuleyici.getData().toString()).openStream().readAllBytes();
        assertTrue(new String(pdf, "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void httpsDosyaYoluylaBelgeAcilir() throws Exception {
        String p = Kon.plaka();
        String no = Kon.kontratPost(Kon.model(Function.randomTCKN(), Kon.arac(p, "B", "Ekonomik", "2099-01-01")));
        // The PDF row posted with the contract supplies FullName, and the whole row becomes the
        // PdfModel through Gson.
        JsonObject pdf = Kon.backend().where("ContractPdfs", x -> Backend.s(x, "KONTRATNO").equals(no)).get(0);
        // the branch's file address is given with https already
        String https = Kon.sp().getLogin().getFTPPATH().replaceFirst("^http:", "https:");
        Gson g = new Gson();
        // The session carries the https FTPPATH, and the customer model needs nothing but a name
        // here.
        AppDriver.start(PdfGosterActivity.class, new Intent(AppDriver.app(), PdfGosterActivity.class)
                .putExtra("SabitParametreler", AppDriver.oturum("ayse", "ayse123", "FTPPATH", https))
                .putExtra("musteriModel", g.fromJson("{\"ADISOYADI\":\"Deniz Kara\"}", PdfMusteriModel.class))
                .putExtra("pdfModel", g.fromJson(pdf, PdfModel.class)));
        Intent goruntuleyici = AppDriver.nextStarted(1000);
        // FullName loses its first character through substring(1) before being joined to the path.
        // Because the path is already https, the URL must not be rewritten a second time.
        assertEquals(https + Backend.s(pdf, "FullName").substring(1), goruntuleyici.getData().toString());
        byte[] belge = new URL(goruntuleyici.getData().toString()).openStream().readAllBytes();
        assertTrue(new String(belge, "ISO-8859-1").startsWith("%PDF"));
    }
}
