/*
 * Shows one PDF of a contract. It builds the file's address from the login's FTPPATH and the
 * PdfModel's full name, loads it in a WebView through the Google Docs viewer with the address
 * percent-encoded as the viewer's url parameter, and also offers the raw address to any installed
 * PDF app. A progress dialog opened in onCreate closes on whichever comes first: page finished, a
 * load error, or a 20-second check that finds the page incomplete. The back menu item and the back
 * button restart PdfListesiActivity with the three extras this screen received.
 */
package com.mitavan.beto_mobil.activity.sozlesmeler;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.KontratModel;
import com.mitavan.beto_mobil.model.PdfModel;
import com.mitavan.beto_mobil.model.PdfMusteriModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.uti.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PdfGosterActivity extends AppCompatActivity {
    SabitParametreler sabitParametreler;
    Toolbar toolbar;
    RecyclerView recyclerView;
    Dialog progressDialog;
    PdfMusteriModel musteriModel;
    KontratModel kontratModel;
    PdfModel pdfModel;
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.apiLink)
            .addConverterFactory(GsonConverterFactory.create());
    Retrofit retrofit = builder.build();
    Api api = retrofit.create(Api.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_goster);
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.show();
        Intent intent = getIntent();
        sabitParametreler = (SabitParametreler) intent.getSerializableExtra("SabitParametreler");
        musteriModel = (PdfMusteriModel) intent.getSerializableExtra("musteriModel");
        kontratModel = (KontratModel) intent.getSerializableExtra("kontratModel");
        // Every extra except kontratModel is dereferenced in onCreate, so the caller must pass
        // them; kontratModel is only forwarded when going back.
        pdfModel = (PdfModel) intent.getSerializableExtra("pdfModel");
        toolbar = (Toolbar) findViewById(R.id.tolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Pdf Detay - " + musteriModel.getADISOYADI());
        String pdfUrl = pdfModel.getFullName();
        // Dropping a leading slash lets the name follow the base directly, e.g. "/docs/a.pdf"
        // becomes "docs/a.pdf".
        if (pdfUrl.startsWith("/")) {
            pdfUrl = pdfUrl.substring(1); // "/" işaretini kaldırın
        }
        // The regex matches "http:" only at the very start, so an http base becomes https while an
        // https base stays as it is, since "https:" does not begin with "http:".
        pdfUrl = sabitParametreler.getLogin().getFTPPATH().replaceFirst("^http:", "https:") + pdfUrl;
        WebView webView = findViewById(R.id.webView);
        // Clearing the cache and history, together with LOAD_NO_CACHE below, makes each opening
        // fetch the document again instead of showing a stored copy.
        webView.clearCache(true);
        webView.clearHistory();
        webView.setWebViewClient(new WebViewClient());
        // WebView ayarlarını yapın
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.3");
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // WebViewClient ekleyin
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Sayfa yüklenme tamamlandığında bir mesaj gösterin
                System.out.println("Sayfa yüklendi: " + url);
                progressDialog.dismiss();
            }

            // This request-based callback runs for each failing request, sub-resources included,
            // so one page can close the dialog and show a toast more than once.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                System.out.println("Hata oluştu: " + error.getDescription());
                progressDialog.dismiss();
                Toast.makeText(PdfGosterActivity.this, "Hata oluştu: " + error.getDescription(), Toast.LENGTH_LONG).show();

            }
        });
        // PDF'yi görüntüleyeceğiniz Google Dokümanları görüntüleyici URL'sini oluşturun
        String googleDocsViewerUrl = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(pdfUrl);
        // PDF'yi WebView içinde yükleyin
        webView.loadUrl(googleDocsViewerUrl);
        // Alternatif olarak, PDF görüntüleyiciyi kullanabilirsiniz
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        // Separately from the WebView, the raw address is sent as an ACTION_VIEW intent typed
        // application/pdf; if no app can handle it, ActivityNotFoundException is caught and a
        // short toast is shown.
        pdfIntent.setDataAndType(Uri.parse(pdfUrl), "application/pdf");
        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(pdfIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "PDF görüntüleyici bulunamadı", Toast.LENGTH_SHORT).show();
        }
        // After 20000 ms the WebView's progress, which runs from 0 to 100, is checked; anything
        // below 100 counts as a timeout, so the dialog is closed and a toast is shown.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Yükleme tamamlanmamışsa ve 20 saniyeden fazla geçmişse
                if (webView.getProgress() < 100) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Yükleme zaman aşımına uğradı", Toast.LENGTH_SHORT).show();
                }
            }
        }, 20000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.diagram_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The geri item returns to the PDF list with the three extras it needs to reload, then
        // finishAffinity clears this task's activities below the new screen.
        if (id == R.id.geri) {
            startActivity(new Intent(PdfGosterActivity.this, PdfListesiActivity.class)
                    .putExtra("SabitParametreler", sabitParametreler).putExtra("musteriModel", musteriModel)
                    .putExtra("kontratModel", kontratModel));
            finishAffinity();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Pressing back mirrors the geri menu item.
        super.onBackPressed();
        startActivity(new Intent(PdfGosterActivity.this, PdfListesiActivity.class)
                .putExtra("SabitParametreler", sabitParametreler).putExtra("musteriModel", musteriModel)
                .putExtra("kontratModel", kontratModel));
        finishAffinity();
    }

}
