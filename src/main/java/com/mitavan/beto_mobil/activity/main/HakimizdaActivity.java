/*
 * Fills the about screen with the company name from Constants, the app version, and the company
 * image loaded by Glide from the URL in the stored user. Back and the geri menu item both start
 * MainActivity again with the same SabitParametreler and clear the task, so no older screens
 * remain underneath.
 */
package com.mitavan.beto_mobil.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.uti.Constants;
import com.mitavan.beto_mobil.uti.Function;

/**
 * Hakkımızda: firma logosu, firma adı, tanıtım yazısı ve uygulama sürümü. Geri ana menüye döner.
 */
public class HakimizdaActivity extends AppCompatActivity {
    Toolbar toolbar;
    SabitParametreler sabitParametreler;
    ImageView imageView;
    TextView FirmaAdi, VersionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hakimizda);
        sabitParametreler = (SabitParametreler) getIntent().getSerializableExtra("SabitParametreler");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.hakk_m_zda);

        imageView = (ImageView) findViewById(R.id.imageView);
        FirmaAdi = (TextView) findViewById(R.id.FirmaAdi);
        VersionCode = (TextView) findViewById(R.id.VersionCode);

        FirmaAdi.setText(Constants.FirmaName);
        // The version name from Function is shown with a "V" prefix.
        VersionCode.setText("V" + Function.getVersionName(this));
        // fitCenter scales the whole image to fit inside the view. DiskCacheStrategy.ALL caches
        // both the original and the resized image on disk, so later visits load without the
        // network. The bundled logo is shown whenever loading fails.
        RequestOptions requestOptions = new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.beto_logo);
        Glide.with(this).load(sabitParametreler.getUser().getFirma_Resmi()).apply(requestOptions).into(imageView);
    }

    /**
     * The main screen is recreated with the same parameters, and finishAffinity removes this
     * screen and those below it from the task.
     */
    void AnaMenu() {
        startActivity(new Intent(this, MainActivity.class).putExtra("SabitParametreler", sabitParametreler));
        finishAffinity();
    }

    @Override
    public void onBackPressed() {
        AnaMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.diagram_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The geri item returns to the main menu, and super is still called for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.geri) {
            AnaMenu();
        }
        return super.onOptionsItemSelected(item);
    }
}
