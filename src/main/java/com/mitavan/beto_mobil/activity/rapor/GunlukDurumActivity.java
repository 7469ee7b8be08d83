/*
 * Shows a branch's daily summary counts and, when a count is tapped, the matching detail list
 * beneath them. onCreate builds the views, shows a progress dialog and calls DataCek, which gets a
 * token from ApiRepo, stores the user on sabitParametreler, fetches GunlukRapor for the login's
 * SUBE_KODU and writes five counts into the TextViews. Each click handler reveals the list area,
 * refreshes the counts and requests one list, reading the token that an earlier DataCek stored. In
 * the reservation lists, the selecrRezervation listener's selectOnLogRez callback opens a dialog
 * of extra services for that reservation. Every back path restarts MainActivity with this
 * activity's extras and closes the task.
 */
package com.mitavan.beto_mobil.activity.rapor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.activity.reservation.EkHizmetAdapter;
import com.mitavan.beto_mobil.activity.reservation.RezervasyonAdapter;
import com.mitavan.beto_mobil.activity.teslimal.AracTeslimAlListAdapter;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.api.ApiRepo;
import com.mitavan.beto_mobil.model.AracTeslimAlModel;
import com.mitavan.beto_mobil.model.EkstraList;
import com.mitavan.beto_mobil.model.GunlukRapor;
import com.mitavan.beto_mobil.model.RezervationList;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.uti.Function;
import com.mitavan.beto_mobil.uti.Constants;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GunlukDurumActivity extends AppCompatActivity {

    /**
     * Count views filled only by DataCek's successful response; until then they keep whatever text
     * the layout gives them.
     */
    TextView GunlukDonus, BeklenenDonus, GunlukCikis, GunlukBeklenenRezervasyon, GunlukGerceklesenRezervasyon;
    /**
     * Received as the "SabitParametreler" intent extra and shared by every request here: DataCek
     * writes the fetched user into it, and the click handlers read that user's token and the
     * login's SUBE_KODU from it, so the extra must be present.
     */
    SabitParametreler sabitParametreler;

    /**
     * Built once per activity instance at field initialisation, so every call made through api
     * goes to Constants.apiLink and is parsed with Gson.
     */
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.apiLink)
            .addConverterFactory(GsonConverterFactory.create());
    Retrofit retrofit = builder.build();
    Api api = retrofit.create(Api.class);

    /**
     * Set as the support action bar in onCreate so the diagram_menu items and the title appear on
     * it.
     */
    Toolbar toolbar;

    /**
     * The list area starts out as the layout defines it; every click handler sets these three
     * views to VISIBLE before loading its list.
     */
    ConstraintLayout constraintLayout;
    LinearLayout linearLayout18;
    /**
     * Shared spinner: shown in onCreate and in ekmasrafGoster, and dismissed on every success,
     * failure and token-error path of those requests.
     */
    Dialog progressDialog;
    /**
     * One list view reused by all five click handlers; each successful load replaces the previous
     * adapter, so only the most recently loaded list is shown.
     */
    RecyclerView recyclerView;
    TextView recyclerViewBaslik;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gunluk_durum);
        // Both window flags are set after setContentView so the screen runs full screen without
        // the status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        toolbar = findViewById(R.id.Diagramtoolbar);
        sabitParametreler = (SabitParametreler) getIntent().getSerializableExtra("SabitParametreler");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the line above, so it is not null here.
        getSupportActionBar().setTitle("Özet Durum");

        // Shown before the first request so the counts cannot be tapped while DataCek is still
        // running; it cannot be closed by touching outside it.
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.show();

        GunlukDonus = findViewById(R.id.GunlukDonus);
        BeklenenDonus = findViewById(R.id.BeklenenDonus);
        GunlukCikis = findViewById(R.id.GunlukCikis);
        GunlukBeklenenRezervasyon = findViewById(R.id.GunlukBeklenenRezervasyon);
        GunlukGerceklesenRezervasyon = findViewById(R.id.GunlukGerceklesenRezervasyon);
        linearLayout18 = findViewById(R.id.linearLayout18);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerViewBaslik = findViewById(R.id.recyclerViewBaslik);
        constraintLayout = findViewById(R.id.constraintLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Vertical list with a divider between rows; no adapter is attached until a click
        // handler's request succeeds.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));

        // Back button: forwards the same extras, including SabitParametreler, to MainActivity,
        // then finishAffinity closes this activity and the ones below it in the task, so
        // MainActivity starts fresh.
        findViewById(R.id.geri).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                Bundle bundle = intent.getExtras();
                startActivity(new Intent(GunlukDurumActivity.this, MainActivity.class).putExtras(bundle));
                finishAffinity();
            }
        });

        DataCek();
    }

    /**
     * Each call fetches a fresh token first and only then requests the report, so the report
     * request always carries a current token; it is called from onCreate, from every click handler
     * and again from its own retry.
     */
    private void DataCek() {
        ApiRepo.GetToken(new ApiRepo.TokenCallback() {
            @Override
            public void onSuccess(User user) {
                // Stored so that the click handlers, which do not fetch their own token, can build
                // their Authorization header from it.
                sabitParametreler.setUser(user);

                // The token goes in the Authorization header as "Bearer " plus the token; the
                // report is scoped to the branch code of the logged-in user.
                Call<GunlukRapor> ApiGunlukRapor = api.GunlukRapor("Bearer " + user.getToken(), sabitParametreler.getLogin().getSUBE_KODU());
                ApiGunlukRapor.enqueue(new Callback<GunlukRapor>() {
                    @Override
                    public void onResponse(Call<GunlukRapor> call, Response<GunlukRapor> response) {
                        // Only a 2xx response updates the counts; on any other status the old
                        // values stay and the spinner is still dismissed below.
                        if (response.isSuccessful()) {
                            // Each getter's value is shown through toString, so a count of 7
                            // appears as "7".
                            BeklenenDonus.setText(response.body().getGUNLUK_BEKLENEN_DONUS().toString());
                            GunlukDonus.setText(response.body().getGUNLUK_DONUS().toString());
                            GunlukCikis.setText(response.body().getGUNLUK_CIKIS().toString());
                            GunlukBeklenenRezervasyon.setText(response.body().getGUNLUK_BEKLENEN_REZERVASYON().toString());
                            GunlukGerceklesenRezervasyon.setText(response.body().getGUNLUK_GERCEKLESEN_REZERVASYON().toString());
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<GunlukRapor> call, Throwable t) {
                        // A network failure dismisses the spinner and leaves the counts unchanged,
                        // with no message.
                        progressDialog.dismiss();

                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                progressDialog.dismiss();
                // When no token can be obtained, ApiRepo.ServisErişimHatasi gets a callback that
                // reruns DataCek, so each call of that callback repeats the whole token and report
                // sequence.
                ApiRepo.ServisErişimHatasi(GunlukDurumActivity.this, new ApiRepo.ServisErisimHatasiCallback() {
                    @Override
                    public void servis_erisim_hatasi() {
                        DataCek();
                    }
                });
            }
        });
    }
    /**
     * Calls super first, then opens MainActivity with the same extras and clears the task,
     * matching the geri button.
     */
    public void onBackPressed() {

        super.onBackPressed();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        startActivity(new Intent(GunlukDurumActivity.this, MainActivity.class).putExtras(bundle));
        finishAffinity();

    }

    /**
     * Inflates diagram_menu onto the toolbar; if inflation throws, the error is only printed and
     * the menu is still returned through super.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.diagram_menu, menu);
        } catch (Exception ex) {
            System.out.println("Hata 9 " + ex.getMessage());
        }
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // The menu item shares the id R.id.geri with the back view, and selecting it does the same
        // navigation as that view.
        if (id == R.id.geri) {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            startActivity(new Intent(GunlukDurumActivity.this, MainActivity.class).putExtras(bundle));
            finishAffinity();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads today's returns: the title is set at once, DataCek refreshes the counts in parallel,
     * and the list request uses the token already held in sabitParametreler, because the DataCek
     * just started is asynchronous and its new token only helps later requests.
     */
    public void GunlukDonusClick(View view) {
        linearLayout18.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        constraintLayout.setVisibility(View.VISIBLE);
        recyclerViewBaslik.setText("Günlük Dönüşler");
        DataCek();
        Call<ArrayList<AracTeslimAlModel>> apiArrayList = api.getGunlukDonus("Bearer " + sabitParametreler.getUser().getToken(), sabitParametreler.getLogin().getSUBE_KODU());
        apiArrayList.enqueue(new Callback<ArrayList<AracTeslimAlModel>>() {
            @Override
            public void onResponse(Call<ArrayList<AracTeslimAlModel>> call, Response<ArrayList<AracTeslimAlModel>> response) {
                if (response.isSuccessful()) {
                    // Rows are given an empty selection callback, so tapping a returned vehicle
                    // does nothing here.
                    AracTeslimAlListAdapter aracTeslimAlListAdapter = new AracTeslimAlListAdapter(response.body(), new AracTeslimAlListAdapter.SelectTeslimAlKontrat() {
                        @Override
                        public void selectTeslimAlKontrat(AracTeslimAlModel aracTeslimAlModel) {

                        }
                    }, GunlukDurumActivity.this);
                    recyclerView.setAdapter(aracTeslimAlListAdapter);
                    // Nested scrolling is turned off so the list scrolls together with its parent
                    // rather than on its own.
                    recyclerView.setNestedScrollingEnabled(false);
                } else {
                    // A non-2xx status and a network failure both show the same short toast, and
                    // the previously shown list stays in place.
                    Toast.makeText(GunlukDurumActivity.this, "İşlem Sırasında Bir Hata Oluştu", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AracTeslimAlModel>> call, Throwable t) {
                Toast.makeText(GunlukDurumActivity.this, "İşlem Sırasında Bir Hata Oluştu", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same steps as GunlukDurumActivity.GunlukDonusClick, but lists today's departures from
     * getGunlukCikis.
     */
    public void GunlukCikisClick(View view) {
        linearLayout18.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        constraintLayout.setVisibility(View.VISIBLE);
        recyclerViewBaslik.setText("Günlük Çıkışlar");
        DataCek();
        Call<ArrayList<AracTeslimAlModel>> apiArrayList = api.getGunlukCikis("Bearer " + sabitParametreler.getUser().getToken(), sabitParametreler.getLogin().getSUBE_KODU());
        apiArrayList.enqueue(new Callback<ArrayList<AracTeslimAlModel>>() {
            @Override
            public void onResponse(Call<ArrayList<AracTeslimAlModel>> call, Response<ArrayList<AracTeslimAlModel>> response) {
                if (response.isSuccessful()) {
                AracTeslimAlListAdapter aracTeslimAlListAdapter = new AracTeslimAlListAdapter(response.body(), new AracTeslimAlListAdapter.SelectTeslimAlKontrat() {
                    @Override
                    public void selectTeslimAlKontrat(AracTeslimAlModel aracTeslimAlModel) {

                    }
                }, GunlukDurumActivity.this);
                recyclerView.setAdapter(aracTeslimAlListAdapter);
                recyclerView.setNestedScrollingEnabled(false);
                } else {
                    Toast.makeText(GunlukDurumActivity.this, "İşlem Sırasında Bir Hata Oluştu", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AracTeslimAlModel>> call, Throwable t) {
                Toast.makeText(GunlukDurumActivity.this, "İşlem Sırasında Bir Hata Oluştu", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Loads today's expected reservations into a RezervasyonAdapter, which gets the tablet check,
     * the shared selecrRezervation listener, false and sabitParametreler; the token comes from the
     * user stored by an earlier DataCek.
     */
    public void GunlukBeklenenRezervasyonClick(View view) {
        linearLayout18.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        constraintLayout.setVisibility(View.VISIBLE);
        recyclerViewBaslik.setText("Günlük Beklenen  Rezervasyonlar");
        DataCek();
        Call<ArrayList<RezervationList>> apiArrayList = api.getGunlukBeklenenRezervasyon("Bearer " + sabitParametreler.getUser().getToken(), sabitParametreler.getLogin().getSUBE_KODU());
        apiArrayList.enqueue(new Callback<ArrayList<RezervationList>>() {
            @Override
            public void onResponse(Call<ArrayList<RezervationList>> call, Response<ArrayList<RezervationList>> response) {
                if (response.isSuccessful()) {
                    RezervasyonAdapter rezervasyonAdapter = new RezervasyonAdapter(response.body()
                            , Function.isTablet(GunlukDurumActivity.this)
                            , GunlukDurumActivity.this
                            , selecrRezervation
                            ,false
                            , sabitParametreler
                    );
                    recyclerView.setAdapter(rezervasyonAdapter);
                    recyclerView.setNestedScrollingEnabled(false);
                } else {
                    Toast.makeText(GunlukDurumActivity.this, "İşlem Sırasında Bir Hata Oluştu", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<RezervationList>> call, Throwable t) {
                Toast.makeText(GunlukDurumActivity.this, "İşlem Sırasında Bir Hata Oluştu", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as GunlukBeklenenRezervasyonClick, but with getGunlukGerceklesenRezervasyon, so
     * both reservation lists share one listener and one error toast.
     */
    public void GunlukGerceklesenRezervasyonClick(View view) {
        linearLayout18.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        constraintLayout.setVisibility(View.VISIBLE);
        recyclerViewBaslik.setText("Günlük Gerçekleşen Rezervasyonlar");
        DataCek();
        Call<ArrayList<RezervationList>> apiArrayList = api.getGunlukGerceklesenRezervasyon("Bearer " + sabitParametreler.getUser().getToken(), sabitParametreler.getLogin().getSUBE_KODU());
        apiArrayList.enqueue(new Callback<ArrayList<RezervationList>>() {
            @Override
            public void onResponse(Call<ArrayList<RezervationList>> call, Response<ArrayList<RezervationList>> response) {
                if (response.isSuccessful()) {
                    RezervasyonAdapter rezervasyonAdapter = new RezervasyonAdapter(response.body()
                            , Function.isTablet(GunlukDurumActivity.this)
                            , GunlukDurumActivity.this
                            , selecrRezervation
                            ,false
                            , sabitParametreler
                    );
                    recyclerView.setAdapter(rezervasyonAdapter);
                    recyclerView.setNestedScrollingEnabled(false);
                } else {
                    Toast.makeText(GunlukDurumActivity.this, "İşlem Sırasında Bir Hata Oluştu", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<RezervationList>> call, Throwable t) {
                Toast.makeText(GunlukDurumActivity.this, "İşlem Sırasında Bir Hata Oluştu", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Same flow as GunlukDonusClick, but fills the list from getGunlukBeklenenDonus with rows that
     * do nothing when tapped.
     */
    public void GunlukBeklenenDonuslerClick(View view) {
        linearLayout18.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        constraintLayout.setVisibility(View.VISIBLE);
        recyclerViewBaslik.setText("Günlük Beklenen Dönüşler");
        DataCek();
        Call<ArrayList<AracTeslimAlModel>> apiArrayList = api.getGunlukBeklenenDonus("Bearer " + sabitParametreler.getUser().getToken(), sabitParametreler.getLogin().getSUBE_KODU());
        apiArrayList.enqueue(new Callback<ArrayList<AracTeslimAlModel>>() {
            @Override
            public void onResponse(Call<ArrayList<AracTeslimAlModel>> call, Response<ArrayList<AracTeslimAlModel>> response) {
                if (response.isSuccessful()) {
                    AracTeslimAlListAdapter aracTeslimAlListAdapter = new AracTeslimAlListAdapter(response.body(), new AracTeslimAlListAdapter.SelectTeslimAlKontrat() {
                        @Override
                        public void selectTeslimAlKontrat(AracTeslimAlModel aracTeslimAlModel) {

                        }
                    }, GunlukDurumActivity.this);
                    recyclerView.setAdapter(aracTeslimAlListAdapter);
                    recyclerView.setNestedScrollingEnabled(false);
                } else {
                    Toast.makeText(GunlukDurumActivity.this, "İşlem Sırasında Bir Hata Oluştu", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AracTeslimAlModel>> call, Throwable t) {
                Toast.makeText(GunlukDurumActivity.this, "İşlem Sırasında Bir Hata Oluştu", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shared by both reservation lists: only selectOnLogRez does anything, opening the
     * extra-services dialog for that reservation; selectRez and KontratAc are empty.
     */
    RezervasyonAdapter.SelecrRezervation selecrRezervation = new RezervasyonAdapter.SelecrRezervation() {
        @Override
        public void selectRez(RezervationList rez) {

        }

        @Override
        public void selectOnLogRez(RezervationList rez) {
            ekmasrafGoster(rez);
        }

        @Override
        public void KontratAc(RezervationList rez) {

        }
    };

    /**
     * Shows the spinner, fetches a fresh token and then the extras for the reservation's REZERVNO;
     * unlike DataCek it does not store the fetched user on sabitParametreler.
     */
    void ekmasrafGoster(RezervationList rez) {
        progressDialog.show();
        ApiRepo.GetToken(new ApiRepo.TokenCallback() {
            @Override
            public void onSuccess(User user) {
                Call<ArrayList<EkstraList>> call = api.EkstraList("Bearer " + user.getToken(), rez.getREZERVNO());
                call.enqueue(new Callback<ArrayList<EkstraList>>() {
                    @Override
                    public void onResponse(Call<ArrayList<EkstraList>> call, Response<ArrayList<EkstraList>> response) {
                        // Dismissed before the status check, so the spinner goes away on every
                        // response; a non-2xx status simply shows no dialog.
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            Dialog dialog = new Dialog(GunlukDurumActivity.this);
                            dialog.setContentView(R.layout.ekmasraf_list_diaolg);
                            // The transparent background lets the layout's own shape show, and
                            // WRAP_CONTENT sizes the window to its contents.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.getWindow().setElevation(20);
                            // Looked up in the dialog, so it is the dialog's own list even though
                            // it shares R.id.recyclerView with the activity's list.
                            RecyclerView recyclerViewEkmasraf = dialog.findViewById(R.id.recyclerView);
                            recyclerViewEkmasraf.setLayoutManager(new LinearLayoutManager(GunlukDurumActivity.this));
                            recyclerViewEkmasraf.addItemDecoration(new DividerItemDecoration(GunlukDurumActivity.this, LinearLayout.VERTICAL));
                            EkHizmetAdapter ekHizmetAdapter = new EkHizmetAdapter(response.body());
                            recyclerViewEkmasraf.setAdapter(ekHizmetAdapter);
                            dialog.show();

                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<EkstraList>> call, Throwable t) {
                        // A network failure only dismisses the spinner; no dialog and no message
                        // are shown.
                        progressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                progressDialog.dismiss();
                // The retry callback calls ekmasrafGoster again with the same reservation, which
                // shows the spinner again and repeats the token and extras requests.
                ApiRepo.ServisErişimHatasi(GunlukDurumActivity.this, new ApiRepo.ServisErisimHatasiCallback() {
                    @Override
                    public void servis_erisim_hatasi() {
                        ekmasrafGoster(rez);
                    }
                });

            }
        });
    }

}
