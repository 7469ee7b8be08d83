/*
 * Shows contact details: the company name and support address from Constants, and the company
 * mail, user code and branch from the user and login held in SabitParametreler. Tapping either
 * mail address hands it to a mail app through MailAc. Back and the geri menu item both restart
 * MainActivity with the same parameters and clear the task.
 */
package com.mitavan.beto_mobil.activity.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.uti.Constants;

/**
 * İletişim: firma adı ve mail adresi, firma kodu, personelin şubesi ve destek mail adresi.
 * Mail adreslerine dokunmak mail uygulamasını açar. Geri ana menüye döner.
 */
public class IletisimActivity extends AppCompatActivity {
    Toolbar toolbar;
    SabitParametreler sabitParametreler;
    TextView FirmaAdi, mail, UserCode, SubeName, DestekMail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iletisim);
        sabitParametreler = (SabitParametreler) getIntent().getSerializableExtra("SabitParametreler");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.leti_im);

        FirmaAdi = (TextView) findViewById(R.id.FirmaAdi);
        mail = (TextView) findViewById(R.id.mail);
        UserCode = (TextView) findViewById(R.id.UserCodeEditText);
        SubeName = (TextView) findViewById(R.id.SubeName);
        DestekMail = (TextView) findViewById(R.id.DestekMail);

        FirmaAdi.setText(Constants.FirmaName);
        // The company mail is read again from sabitParametreler when tapped, so the shown and the
        // opened address come from the same source.
        mail.setText(sabitParametreler.getUser().getCOMPANY_MAIL());
        UserCode.setText(sabitParametreler.getUser().getUser_Code());
        SubeName.setText(sabitParametreler.getLogin().getSUBE());
        DestekMail.setText(Constants.DestekTalebMail);

        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailAc(sabitParametreler.getUser().getCOMPANY_MAIL());
            }
        });
        DestekMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailAc(Constants.DestekTalebMail);
            }
        });
    }

    /**
     * ACTION_SENDTO with a "mailto:" URI is matched only by apps that handle mail. If no such app
     * exists, the ActivityNotFoundException is caught and the tap does nothing.
     */
    void MailAc(String adres) {
        try {
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + adres)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * The main screen is started with the same SabitParametreler, and finishAffinity clears this
     * screen and everything below it.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.geri) {
            AnaMenu();
        }
        return super.onOptionsItemSelected(item);
    }
}
