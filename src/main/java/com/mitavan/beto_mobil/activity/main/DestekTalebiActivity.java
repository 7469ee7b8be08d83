/*
 * Sends a support request by mail. The form values, together with the user code, branch, device
 * details, app version and current time, are inserted into an HTML template read from raw
 * resources, and the result is passed to SendMail. Name and e-mail are prefilled from the login
 * and user stored in SabitParametreler. Back and the geri menu item both restart MainActivity with
 * the same parameters and clear the task.
 */
package com.mitavan.beto_mobil.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.services.LanguageService;
import com.mitavan.beto_mobil.uti.Constants;
import com.mitavan.beto_mobil.uti.Function;
import com.mitavan.beto_mobil.uti.PreferenceManager;
import com.mitavan.beto_mobil.uti.mail.SendMail;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Destek talebi: ad, e-posta, telefon, konu ve mesaj destek_talebi şablonuna yazılır ve
 * Constants.DestekTalebMail adresine SendMail ile gönderilir. Geri ana menüye döner.
 */
public class DestekTalebiActivity extends AppCompatActivity {
    Toolbar toolbar;
    SabitParametreler sabitParametreler;
    EditText input_name, input_email, input_phone, input_subject, input_message;
    Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destek_talebi);
        sabitParametreler = (SabitParametreler) getIntent().getSerializableExtra("SabitParametreler");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.destek_talebi);

        input_name = (EditText) findViewById(R.id.input_name);
        input_email = (EditText) findViewById(R.id.input_email);
        input_phone = (EditText) findViewById(R.id.input_phone);
        input_subject = (EditText) findViewById(R.id.input_subject);
        input_message = (EditText) findViewById(R.id.input_message);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        // The name comes from the login's PERSONEL and the e-mail from the user's COMPANY_MAIL;
        // both can still be edited before sending.
        input_name.setText(sabitParametreler.getLogin().getPERSONEL());
        input_email.setText(sabitParametreler.getUser().getCOMPANY_MAIL());

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gonder();
            }
        });
    }

    /**
     * Every field is trimmed. The phone number is the only one that may be left empty; any other
     * empty field stops the send with a toast.
     */
    void Gonder() {
        String ad = input_name.getText().toString().trim();
        String eposta = input_email.getText().toString().trim();
        String telefon = input_phone.getText().toString().trim();
        String konu = input_subject.getText().toString().trim();
        String mesaj = input_message.getText().toString().trim();
        if (ad.isEmpty() || eposta.isEmpty() || konu.isEmpty() || mesaj.isEmpty()) {
            Toast.makeText(this, R.string.l_tfen_t_m_alanlar_doldurunuz, Toast.LENGTH_LONG).show();
            return;
        }
        // Only the language code "tr" picks the Turkish template; any other code uses the English
        // one.
        int sablon = LanguageService.getLanguage(this).equals("tr") ? R.raw.destek_talebi_tr : R.raw.destek_talebi_en;
        // Each String.replace swaps every occurrence of its placeholder, and a placeholder missing
        // from the template is simply skipped. If reading fails, the replacements run on whatever
        // text was read. The device id is the stored "DeviceMEI" value and the device info joined
        // by " / ". The time uses the device locale.
        String html = readHtmlFromRawResource(sablon)
                .replace("{firmaName}", Constants.FirmaName)
                .replace("{userCode}", sabitParametreler.getUser().getUser_Code())
                .replace("{sube}", sabitParametreler.getLogin().getSUBE())
                .replace("{name}", ad)
                .replace("{email}", eposta)
                .replace("{phone}", telefon)
                .replace("{subject}", konu)
                .replace("{message}", mesaj)
                .replace("{deviceId}", new PreferenceManager(this).getString("DeviceMEI") + " / " + Function.getDeviceInfo())
                .replace("{version}", "V" + Function.getVersionName(this))
                .replace("{time}", new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(new Date()));
        // The subject is the localized support title followed by ": " and the subject text.
        // Subject and message are cleared right after the send is started, while name, e-mail and
        // phone stay filled for another request.
        new SendMail(this, Constants.DestekTalebMail, getString(R.string.destek_talebi) + ": " + konu, html, true).execute();
        input_subject.setText("");
        input_message.setText("");
    }

    /**
     * The resource is decoded as UTF-8 line by line, with '\n' appended after each line, so the
     * result always ends with a newline if anything was read. An exception is only printed, and
     * the text read up to that point is returned.
     */
    private String readHtmlFromRawResource(int resourceId) {
        StringBuilder stringBuilder = new StringBuilder();
        try (InputStream inputStream = getResources().openRawResource(resourceId);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line).append('\n');
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * A new MainActivity receives the same SabitParametreler, and finishAffinity closes this
     * screen and everything below it in the task.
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
