/*
 * License details screen. It reads SabitParametreler from the launching Intent and fills fields
 * with the user's code, company mail, license start and end dates, Lisans value, the app version
 * name and the device identifier from Function. Three routes lead back: the geri view, the geri
 * menu item and the system back press. Each one starts MainActivity with the same extras this
 * screen received and then calls finishAffinity.
 */
package com.mitavan.beto_mobil.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.uti.Function;

public class LisansActivity extends AppCompatActivity {
    Toolbar toolbar;
    SabitParametreler sabitParametreler;
    TextView UserCodeEditText;
    EditText MailAdresEditText, BasTarihEditText, BitTarihEditText, AdetEditText,VersionCode,cihazId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lisans);
        // Both window flags are set right after the layout, before the toolbar becomes the action
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        toolbar = findViewById(R.id.Diagramtoolbar);
        sabitParametreler = (SabitParametreler) getIntent().getSerializableExtra("SabitParametreler");
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setTitle("Lisans Bilgileri");
        UserCodeEditText = (TextView) findViewById(R.id.UserCodeEditText);
        MailAdresEditText = (EditText) findViewById(R.id.MailAdresEditText);
        BasTarihEditText = (EditText) findViewById(R.id.BasTarihEditText);
        BitTarihEditText = (EditText) findViewById(R.id.BitTarihEditText);
        AdetEditText = (EditText) findViewById(R.id.AdetEditText);
        VersionCode = (EditText) findViewById(R.id.VersionCode);
        cihazId = (EditText) findViewById(R.id.cihazId);

        // These lines require the Intent to carry SabitParametreler with a non-null user; without
        // it they throw a NullPointerException while the screen is being created.
        UserCodeEditText.setText(sabitParametreler.getUser().getUser_Code());
        MailAdresEditText.setText(sabitParametreler.getUser().getCOMPANY_MAIL());
        // The literal midnight time text is removed and the rest trimmed before formatDate runs. A
        // timestamp with any other time part keeps that part.
        BasTarihEditText.setText(Function.formatDate(sabitParametreler.getUser().getLisans_Bas().replace("00:00:00","").trim()));
        BitTarihEditText.setText(Function.formatDate(sabitParametreler.getUser().getLisans_Bit().replace("00:00:00","").trim()));
        AdetEditText.setText(sabitParametreler.getUser().getLisans());
        VersionCode.setText(Function.getVersionName(this));
        cihazId.setText(Function.getIMEI(this));
        findViewById(R.id.geri).setOnClickListener(view -> {
            Intent in = getIntent();
            Bundle bundle = in.getExtras();
            // The received extras, including SabitParametreler, are forwarded so MainActivity gets
            // the same parameters. finishAffinity then finishes this activity and those below it
            // in the task that share its affinity.
            startActivity(new Intent(this, MainActivity.class).putExtras(bundle));
            finishAffinity();
        });
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this screen, but the code still starts MainActivity
        // and clears the affinity afterwards, the same way the geri button does.
        super.onBackPressed();
        Intent intent = getIntent();
        Bundle bundle= intent.getExtras();
        startActivity(new Intent(this,MainActivity.class).putExtras(bundle));
        finishAffinity();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try{
            getMenuInflater().inflate(R.menu.diagram_menu,menu);
        }
        catch (Exception e)
        {
            // A failed inflation is only printed, and the default menu handling below still runs.
            System.out.println("Hata 9 "+e.getMessage());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The menu item shares the R.id.geri id with the layout's back view, and this branch
        // repeats that view's click handling.
        if (id == R.id.geri) {
            Intent in = getIntent();
            Bundle bundle = in.getExtras();


            startActivity(new Intent(this, MainActivity.class).putExtras(bundle));
            finishAffinity();
        }
        return super.onOptionsItemSelected(item);
    }
}
