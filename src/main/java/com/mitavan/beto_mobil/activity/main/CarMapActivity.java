/*
 * Shows car positions as text. The activity reads SabitParametreler and an optional Plaka from the
 * intent, starts MobilizService with the parameters, then asks it for positions. A progress dialog
 * stays up until the service answers through either onVeriGeldi or onHata. Back navigation depends
 * on whether a plate was passed in.
 */
package com.mitavan.beto_mobil.activity.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.AracModeli;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.services.AracVeriCallback;
import com.mitavan.beto_mobil.services.IAracTakipService;
import com.mitavan.beto_mobil.services.MobilizService;

import java.util.List;

/**
 * Last known positions of the cars from the tracking service (MobilizService): one car when the
 * "Plaka" extra comes from a car row, every car when opened from the drawer. Each car is shown as
 * its plate, road, speed, last GPS time and coordinates.
 */
public class CarMapActivity extends AppCompatActivity {

    SabitParametreler sabitParametreler;
    String Plaka;
    TextView map;
    Dialog progressDialog;
    /**
     * The service is held through the IAracTakipService interface, and only MobilizService is
     * created here.
     */
    IAracTakipService aracTakipService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_map);
        // The fullscreen flag hides the status bar while this screen is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Toolbar toolbar = findViewById(R.id.toolbar3);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.cars_arac_konumlari);
        sabitParametreler = (SabitParametreler) getIntent().getSerializableExtra("SabitParametreler");
        // Plaka is null when no plate extra was sent. It is passed unchanged to konumlariGetir,
        // and the header shows the all-cars text when it is null or empty.
        Plaka = getIntent().getStringExtra("Plaka");
        ((TextView) findViewById(R.id.plaka)).setText(Plaka == null || Plaka.isEmpty() ? getString(R.string.cars_tum_araclar) : Plaka);
        map = findViewById(R.id.map);
        map.setText(R.string.cars_konumlar_aliniyor);

        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.show();

        aracTakipService = new MobilizService();
        // baslat receives the same SabitParametreler before the position request is made.
        aracTakipService.baslat(sabitParametreler);
        aracTakipService.konumlariGetir(Plaka, new AracVeriCallback() {
            @Override
            public void onVeriGeldi(List<AracModeli> liste) {
                progressDialog.dismiss();
                // The separator is added before every car except the first, so two cars become
                // "info1, position1, blank line, info2, position2" with no trailing blank line.
                StringBuilder yazi = new StringBuilder();
                for (AracModeli arac : liste) {
                    if (yazi.length() > 0) yazi.append("\n\n");
                    yazi.append(arac.getInfo()).append('\n')
                            .append(getString(R.string.cars_konum, String.valueOf(arac.getLat()), String.valueOf(arac.getLng())));
                }
                // An empty list shows the no-position message instead of leaving the view blank.
                map.setText(liste.isEmpty() ? getString(R.string.cars_arac_konumu_yok) : yazi.toString());
            }

            @Override
            public void onHata(String mesaj) {
                // The error text replaces the waiting message and is also shown as a toast.
                progressDialog.dismiss();
                map.setText(mesaj);
                Toast.makeText(CarMapActivity.this, mesaj, Toast.LENGTH_LONG).show();
            }
        });
    }

    /** From a car row the car list is still open below; from the drawer the main screen is started again. */
    void geri() {
        // Only null counts as "opened from the drawer". An empty Plaka string takes the finish
        // branch, even though the header shows all cars for it.
        if (Plaka == null) {
            startActivity(new Intent(this, MainActivity.class).putExtra("SabitParametreler", sabitParametreler));
            finishAffinity();
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.diagram_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The geri item navigates back, and super is still called for every item.
        if (item.getItemId() == R.id.geri) geri();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        geri();
    }
}
