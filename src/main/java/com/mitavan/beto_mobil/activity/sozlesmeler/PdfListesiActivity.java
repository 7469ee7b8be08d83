/*
 * Loads the PDF list for the customer and contract passed in the intent, for the year chosen in a
 * spinner that starts on the contract's year. Each PdfGetir call clears the rows, calls PdfList
 * with the stored token and refills the RecyclerView, showing the "yok" view when nothing comes
 * back. Row actions from PdfListAdapter either move to PdfGosterActivity or open a send dialog.
 * The e-mail and WhatsApp sends both build the PDF address with PdfUrl and go through Gonder,
 * which reports the result in a toast. Going back rebuilds KontratListesiActivity for the same
 * customer.
 */
package com.mitavan.beto_mobil.activity.sozlesmeler;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.KontratModel;
import com.mitavan.beto_mobil.model.PdfModel;
import com.mitavan.beto_mobil.model.PdfMusteriModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.uti.Constants;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Contract documents, last list: the PDFs of one contract for a year. A PDF opens in PdfGosterActivity
 * or is sent to the customer by e-mail or WhatsApp (the backend sends the link).
 */
public class PdfListesiActivity extends AppCompatActivity {
    SabitParametreler sabitParametreler;
    PdfMusteriModel musteriModel;
    KontratModel kontratModel;
    Toolbar toolbar;
    RecyclerView recyclerView;
    Spinner yearSpinner;
    Dialog progressDialog;
    PdfListAdapter pdfListAdapter;
    ArrayList<PdfModel> pdfModels = new ArrayList<>();
    /**
     * The year last requested from the server. The spinner listener compares against it, so
     * choosing the year already loaded does not fetch again.
     */
    String yuklenenYil;
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.apiLink)
            .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()));
    Retrofit retrofit = builder.build();
    Api api = retrofit.create(Api.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        setContentView(R.layout.activity_pdf_listesi);
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Intent intent = getIntent();
        sabitParametreler = (SabitParametreler) intent.getSerializableExtra("SabitParametreler");
        musteriModel = (PdfMusteriModel) intent.getSerializableExtra("musteriModel");
        kontratModel = (KontratModel) intent.getSerializableExtra("kontratModel");
        toolbar = findViewById(R.id.tolbar);
        setSupportActionBar(toolbar);
        // kontratModel must be in the intent. Its contract number is used in the title and in
        // every PdfList request.
        getSupportActionBar().setTitle("Pdf Listesi - " + kontratModel.getKONTRATNO());
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // selectPdf is a field initialised when the instance is constructed, so it is already set
        // when onCreate passes it here.
        pdfListAdapter = new PdfListAdapter(pdfModels, "true", selectPdf);
        recyclerView.setAdapter(pdfListAdapter);

        // Years from this year back five; the contract's own year is selected.
        int buYil = Calendar.getInstance().get(Calendar.YEAR);
        ArrayList<String> yillar = new ArrayList<>();
        // If the current year is Y, the list holds Y, Y-1 and so on down to Y-5, newest first.
        for (int i = 0; i < 6; i++) yillar.add(String.valueOf(buYil - i));
        String kontratYili = KontratYili();
        // A contract year outside that range is appended at the end so it can still be selected.
        // For example, Y-8 becomes the seventh entry.
        if (!yillar.contains(kontratYili)) yillar.add(kontratYili);
        yearSpinner = findViewById(R.id.yearSpinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, yillar);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(adapter);
        yearSpinner.setSelection(yillar.indexOf(kontratYili));
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A request is made only when the selected year differs from the loaded one.
                if (!yillar.get(position).equals(yuklenenYil)) PdfGetir(yillar.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // This sets yuklenenYil to the contract year before the spinner delivers its selection for
        // the initial position. That callback then sees the same year and skips a second request.
        PdfGetir(kontratYili);
    }

    /**
     * The year of the contract's exit date (dd-MM-yyyy or dd.MM.yyyy), else this year.
     */
    String KontratYili() {
        String zaman = kontratModel.getCIKIS_ZAMANI();
        // Indexes 6 to 9 are the yyyy part in both formats, and anything after the tenth character
        // is ignored. A null value, a value shorter than 10 characters or four non-digits fall
        // back to the current year.
        if (zaman != null && zaman.length() >= 10 && zaman.substring(6, 10).matches("[0-9]{4}")) {
            return zaman.substring(6, 10);
        }
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    void PdfGetir(String yil) {
        yuklenenYil = yil;
        // The previous year's rows are cleared and redrawn empty before the call, so they are not
        // shown while the new year loads.
        pdfModels.clear();
        pdfListAdapter.notifyDataSetChanged();
        progressDialog.show();
        api.PdfList("Bearer " + sabitParametreler.getUser().getToken(), yil, musteriModel.getMUSTERI_NO(), kontratModel.getKONTRATNO()).enqueue(new Callback<ArrayList<PdfModel>>() {
            @Override
            public void onResponse(Call<ArrayList<PdfModel>> call, Response<ArrayList<PdfModel>> response) {
                progressDialog.dismiss();
                // On an error status or a null body the list stays empty and a generic toast
                // appears. The "yok" view is only updated on success.
                if (response.isSuccessful() && response.body() != null) {
                    pdfModels.clear();
                    pdfModels.addAll(response.body());
                    pdfListAdapter.notifyDataSetChanged();
                    findViewById(R.id.yok).setVisibility(pdfModels.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(PdfListesiActivity.this, "İşlem Esnasında Bir Hata Oluştu.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PdfModel>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(PdfListesiActivity.this, "İşlem Esnasında Bir Hata Oluştu.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The address the backend sends: FTPPATH + the PDF's path without its leading "/".
     */
    String PdfUrl(PdfModel pdfModel) {
        String yol = pdfModel.getFullName();
        // A path "/a/b.pdf" becomes FTPPATH + "a/b.pdf". No separator is added, so the result only
        // has one if FTPPATH ends with it.
        if (yol.startsWith("/")) yol = yol.substring(1);
        return sabitParametreler.getLogin().getFTPPATH() + yol;
    }

    PdfListAdapter.SelectPdf selectPdf = new PdfListAdapter.SelectPdf() {
        @Override
        public void selectPdf(PdfModel getselectPdf) {
            startActivity(new Intent(PdfListesiActivity.this, PdfGosterActivity.class)
                    .putExtra("SabitParametreler", sabitParametreler).putExtra("musteriModel", musteriModel)
                    .putExtra("kontratModel", kontratModel).putExtra("pdfModel", getselectPdf));
            // This screen is finished rather than kept underneath, so all three models travel with
            // the intent.
            finishAffinity();
        }

        @Override
        public void selectWhatsapp(PdfModel getselectPdf) {
            Dialog dialog = GonderDialog(R.layout.whatsapp_sozlesme_gonder_layout);
            EditText tel = dialog.findViewById(R.id.tel);
            // The field is prefilled with the area code directly followed by the mobile number,
            // and a null area code contributes nothing.
            tel.setText((musteriModel.getALANKODU() == null ? "" : musteriModel.getALANKODU()) + musteriModel.getCEPTEL());
            dialog.findViewById(R.id.WhatsapBtn).setOnClickListener(v -> {
                // Only emptiness is checked. The trimmed text is sent as typed, together with the
                // customer's country.
                if (tel.getText().toString().trim().isEmpty()) {
                    tel.setError(getString(R.string.telefon_numaran_z_giriniz));
                    return;
                }
                dialog.dismiss();
                // The send dialog closes before the request. Gonder shows the progress dialog and
                // the result toast.
                Gonder(api.WpMessageGonder("Bearer " + sabitParametreler.getUser().getToken(), PdfUrl(getselectPdf), tel.getText().toString().trim(), musteriModel.getULKE()),
                        R.string.messaj_g_nderildi, R.string.messaj_g_nderilemedi_bir_hata_olu_tu);
            });
            dialog.show();
        }

        @Override
        public void selectMail(PdfModel getselectPdf) {
            Dialog dialog = GonderDialog(R.layout.mail_sozlesme_gonder_layout);
            EditText eMail = dialog.findViewById(R.id.EMail);
            eMail.setText(musteriModel.getEPOSTA());
            dialog.findViewById(R.id.MailGonder).setOnClickListener(v -> {
                if (eMail.getText().toString().trim().isEmpty()) {
                    eMail.setError(getString(R.string.e_posta_adresinizi_giriniz));
                    return;
                }
                dialog.dismiss();
                Gonder(api.MailGonder("Bearer " + sabitParametreler.getUser().getToken(), PdfUrl(getselectPdf), eMail.getText().toString().trim(), musteriModel.getULKE()),
                        R.string.mail_g_nderildi, R.string.mail_g_nderilemedi_bir_hata_olu_tu);
            });
            dialog.show();
        }
    };

    /**
     * The layout must contain a btnVazgec view, which only closes the dialog. The window is given
     * a transparent background, full width and wrap-content height.
     */
    Dialog GonderDialog(int layout) {
        Dialog dialog = new Dialog(this, R.style.DocumendSendDialog);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.findViewById(R.id.btnVazgec).setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    /**
     * basarili and hata are string resource ids. Any HTTP success shows basarili whatever the body
     * holds. An error status or a transport failure shows hata.
     */
    void Gonder(Call<String> call, int basarili, int hata) {
        progressDialog.show();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                Toast.makeText(PdfListesiActivity.this, response.isSuccessful() ? basarili : hata, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(PdfListesiActivity.this, hata, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns to the contract list of the same customer and clears the task, so that list becomes
     * the only screen.
     */
    void Geri() {
        startActivity(new Intent(PdfListesiActivity.this, KontratListesiActivity.class)
                .putExtra("SabitParametreler", sabitParametreler).putExtra("musteriModel", musteriModel));
        finishAffinity();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.diagram_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the geri item of the shared menu is handled. Other items go to the default
        // handling.
        if (item.getItemId() == R.id.geri) {
            Geri();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first, and Geri then starts the contract list
        // in its place.
        super.onBackPressed();
        Geri();
    }
}
