/*
 * Full-screen page shown when the splash screen finds no network connection. Its one button sends
 * the user back to the splash screen, which checks the connection again.
 */
package com.mitavan.beto_mobil.activity.screensplash;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.mitavan.beto_mobil.R;

public class DisconnectActivity extends AppCompatActivity {
    Button btn_tekrar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_disconnect);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        setContentView(R.layout.activity_disconnect);



        btn_tekrar = (Button) findViewById(R.id.btn_tekrar);



        // finishAffinity closes this page and any below it in the task, so the splash starts fresh
        // and can route here again if the device is still offline.
        btn_tekrar.setOnClickListener(v -> {
            Intent intent = new Intent(DisconnectActivity.this, ScreenSplash.class);
            startActivity(intent);
            finishAffinity();




        });




    }


}
