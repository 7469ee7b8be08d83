/*
 * Shows a full-screen dialog of toll (HGS) passages for one plate within a trip window and totals
 * their VAT-inclusive tolls. Show first fetches a token from the HGS service using the login's
 * secret and API key. HgsSorgula then pulls the passage list page by page into hgsDataModels,
 * keeps only the passages strictly inside the window, sums their amounts into tutar and binds them
 * to hgssorgulaAdapter. The dialog appears only after all pages have arrived and at least one
 * passage was returned, and its collect button hands the total and the dialog to the caller's
 * HgsTahsilEt. The caller's progress dialog is shown at the start and dismissed on every end path
 * of the token and paging callbacks.
 */
package com.mitavan.beto_mobil.activity.hgs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.api.HgsApi;
import com.mitavan.beto_mobil.model.HgsDataModel;
import com.mitavan.beto_mobil.model.HgsListModel;
import com.mitavan.beto_mobil.model.HgsTokenModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.uti.Function;
import com.mitavan.beto_mobil.uti.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HgsDialog {

    /**
     * Called with the summed total when the collect button is pressed; it receives the dialog so
     * the caller can close it.
     */
    public interface HgsDialogCallback {
        void HgsTahsilEt(Double tutar,Dialog dialog);
    }

    Context context;
    String Plaka;
    Dialog progressDialog;
    Dialog dialog;
    SabitParametreler sabitParametreler;
    /**
     * Start values come from the constructor and end values from each Show call. Dates become
     * yyyy-MM-dd by replacing dots with dashes, and times gain ":00" seconds, so times are
     * expected as HH:mm.
     */
    String end_date, start_date, end_time, start_time;
    TextView ToplamTutar;
    ArrayList<HgsDataModel> hgsDataModels;
    hgssorgulaAdapter hgssorgulaAdapter;
    RecyclerView recyclerView;
    Button btn_TahsiEt;

    /**
     * Sixty-second connect, read and write timeouts apply to both the token request and the
     * passage requests.
     */
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    Gson gson = new GsonBuilder().setLenient().create();
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.HgsKurumsalApiLink)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson));
    Retrofit retrofit = builder.build();
    HgsApi api = retrofit.create(HgsApi.class);
    /**
     * State shared by the token and paging callbacks: the bearer token, the 1-based page being
     * requested, the last reported total page count as text, and the running VAT-inclusive total.
     */
    String HgsToken = "";
    Integer current = 1;
    String page = "";
    Double tutar = 0d;

    HgsDialogCallback hgsDialogCallback;

    /**
     * Only stores its arguments; no network work starts until Show.
     */
    public HgsDialog(Context context, String plaka, Dialog progressDialog, SabitParametreler sabitParametreler, String start_date, String start_time,HgsDialogCallback hgsDialogCallback) {
        this.context = context;
        Plaka = plaka;
        this.progressDialog = progressDialog;
        this.sabitParametreler = sabitParametreler;
        this.start_date = start_date;
        this.start_time = start_time;
        this.hgsDialogCallback = hgsDialogCallback;
    }

    public void Show(String end_date, String end_time) {
        progressDialog.show();
        this.end_date = end_date;
        this.end_time = end_time;
        dialog = new Dialog(context, R.style.TahsilatDialog);
        dialog.setContentView(R.layout.hgs_layout);
        Window window = dialog.getWindow();
        // The page counter, total and passage list are reset so that repeated Show calls on one
        // instance do not add to earlier results.
        current = 1;
        page = "";
        tutar = 0d;
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
        hgsDataModels = new ArrayList<>();
        ToplamTutar = dialog.findViewById(R.id.GunToplamTutar);
        btn_TahsiEt = dialog.findViewById(R.id.btn_TahsiEt);
        // INVISIBLE means hidden until results load. GONE marks a login whose virtual POS flag is
        // not "true" in any letter case, and HgsSorgula later reveals the button only when it is
        // not GONE.
        btn_TahsiEt.setVisibility(View.INVISIBLE);
        if (!sabitParametreler.getLogin().getSANAL_POS_DURUM().toLowerCase().equals("true")) {
            btn_TahsiEt.setVisibility(View.GONE);
        }
        TextView CikisTarih = dialog.findViewById(R.id.CikisTarih);
        CikisTarih.setText(start_date + " " + start_time);
        TextView DonusTarih = dialog.findViewById(R.id.DonusTarih);
        DonusTarih.setText(end_date + " " + end_time);
        // A 2xx reply stores the token and goes straight on to the first page query; any other
        // reply or a network failure ends with a message and no dialog.
        Call<HgsTokenModel> call = api.hgstoken(sabitParametreler.getLogin().getHGS_secret(), sabitParametreler.getLogin().getHGS_apikey());
        call.enqueue(new Callback<HgsTokenModel>() {
            @Override
            public void onResponse(Call<HgsTokenModel> call, Response<HgsTokenModel> response) {
                if (response.isSuccessful()) {
                    HgsToken = response.body().getToken();
                    HgsSorgula();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(context, R.string.hgs_servisi_le_lgili_bir_sorun_olu_tu_l_tfen_daha_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();
                    System.out.println(response.message());
                    System.out.println(response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<HgsTokenModel> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(context, R.string.hgs_servisi_le_lgili_bir_sorun_olu_tu_l_tfen_daha_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();
                System.out.println(t.getMessage());
            }
        });
        dialog.findViewById(R.id.geriGel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_TahsiEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tutar is read at click time, so it holds the total of the passages that passed
                // the window filter.
                hgsDialogCallback.HgsTahsilEt(tutar,dialog);
            }
        });
    }

    private void HgsSorgula() {
        // Spaces are removed before querying, so "34 AB 123" becomes "34AB123".
        String plaka = Plaka.replace(" ", "");
        // current is sent as text, so the first request asks for page "1".
        Call<HgsListModel> call = api.transitions("Bearer " + HgsToken, plaka, start_date, end_date, current.toString(), "100");
        call.enqueue(new Callback<HgsListModel>() {
            @Override
            public void onResponse(Call<HgsListModel> call, Response<HgsListModel> response) {
                if (response.isSuccessful()) {
                    // Each page's rows are appended before the page check, so rows from every
                    // fetched page reach the filter below.
                    page = response.body().getStats().getTotal_page();
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        hgsDataModels.add(response.body().getData().get(i));
                    }
                    // Keep requesting pages until the last one has been loaded
                    if (Integer.parseInt(page) >= current) {
                        current++;
                        HgsSorgula();
                    } else {
                        ArrayList<HgsDataModel> Newdata = new ArrayList<>();
                        if (hgsDataModels.size() != 0) {
                            for (int i = 0; i < hgsDataModels.size(); i++) {
                                // The window bounds are rebuilt for each passage, and only the
                                // part of end_date before a space is used. With start_time
                                // "09:30", the start bound ends in " 09:30:00".
                                String baslangicString = start_date.replace(".", "-") + " " + start_time + ":00";
                                String bitisSitring = end_date.replace(".", "-").split(" ")[0] + " " + end_time + ":00";
                                String baslangicString1 = hgsDataModels.get(i).getEntry_date();
                                String bitisSitring1 = hgsDataModels.get(i).getExit_date();
                                // Missing or placeholder (1899) dates fall back to the other date of the passage
                                if (baslangicString1 == null) {
                                    baslangicString1 = bitisSitring1;
                                }

                                if (bitisSitring1 == null) {
                                    bitisSitring1 = baslangicString1;
                                }

                                if (baslangicString1.contains("1899")) {
                                    baslangicString1 = bitisSitring1;
                                }

                                if (bitisSitring1.contains("1899")) {
                                    bitisSitring1 = baslangicString1;
                                }
                                try {
                                    Date BaslangicTarih = Function.stringToDate(baslangicString, "yyyy-MM-dd HH:mm:ss");
                                    Date BitisTarih = Function.stringToDate(bitisSitring, "yyyy-MM-dd HH:mm:ss");
                                    Date HgsBaslangicTarih = Function.stringToDate(baslangicString1, "yyyy-MM-dd HH:mm:ss");
                                    Date HgsBitisTarih = Function.stringToDate(bitisSitring1, "yyyy-MM-dd HH:mm:ss");

                                    // before() is strict on both sides, so a passage entering
                                    // exactly at the start time or leaving exactly at the end time
                                    // is left out.
                                    if (BaslangicTarih.before(HgsBaslangicTarih) && HgsBitisTarih.before(BitisTarih)) {
                                        Newdata.add(hgsDataModels.get(i));
                                        // Toll including VAT
                                        double sayi = hgsDataModels.get(i).getToll() * (1 + Double.parseDouble(sabitParametreler.getLogin().getHGS_KDV()) / 100);
                                        tutar = tutar + sayi;
                                    }
                                } catch (Exception e) {
                                }
                            }
                            // Revealed whenever the service returned passages, whether or not any
                            // of them passed the window filter.
                            if (btn_TahsiEt.getVisibility() != View.GONE) {
                                btn_TahsiEt.setVisibility(View.VISIBLE);
                            }
                            ToplamTutar.setText(Function.paraFormatla(tutar));

                            // The list shows only the in-window passages in Newdata, while
                            // hgsDataModels keeps everything that was fetched.
                            recyclerView = dialog.findViewById(R.id.kontratbul_recyclerview);
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                            hgssorgulaAdapter = new hgssorgulaAdapter(Newdata, context, sabitParametreler);
                            recyclerView.setAdapter(hgssorgulaAdapter);
                            hgssorgulaAdapter.notifyDataSetChanged();
                            progressDialog.dismiss();
                            dialog.show();
                        } else {
                            // No passages across all pages: no dialog is shown, only a message.
                            progressDialog.dismiss();
                            Toast.makeText(context, R.string.hgs_ge_i_i_bulunamad, Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(context, R.string.hgs_servisi_le_lgili_bir_sorun_olu_tu_l_tfen_daha_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();
                    System.out.println(response.message());
                    System.out.println(response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<HgsListModel> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(context, R.string.hgs_servisi_le_lgili_bir_sorun_olu_tu_l_tfen_daha_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();
                System.out.println(t.getMessage());
            }
        });
    }

    /**
     * dialog is created in Show, so Show must have been called before this.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
