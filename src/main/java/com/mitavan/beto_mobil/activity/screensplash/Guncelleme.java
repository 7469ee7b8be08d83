/*
 * Shows the installed app version next to the server's mobile version, and opens the update
 * address with an ACTION_VIEW intent when the button is tapped. The User passed under the "user"
 * extra supplies both the server version and the address.
 */
package com.mitavan.beto_mobil.activity.screensplash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.uti.Function;

/**
 * Sunucudaki mobil sürüm uygulamanınkinden farklı olduğunda açılır: iki sürümü gösterir,
 * "Güncelle" yeni sürümün adresini (User.GUNCELLEME_URL) açar.
 */
public class Guncelleme extends AppCompatActivity {
    TextView VersionCode, version;
    Button button;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guncelleme);
        // The "user" extra must be present, because every later use reads from this object.
        user = (User) getIntent().getSerializableExtra("user");

        VersionCode = (TextView) findViewById(R.id.VersionCode);
        version = (TextView) findViewById(R.id.version);
        button = (Button) findViewById(R.id.button);

        // The installed version name gets a "V" prefix, so a version name of 2.1 shows as "V2.1".
        // The server value below is shown as it arrives.
        VersionCode.setText("V" + Function.getVersionName(this));
        version.setText(user.getMobil_Versiyon());

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(user.getGUNCELLEME_URL())));
            }
        });
    }
}
