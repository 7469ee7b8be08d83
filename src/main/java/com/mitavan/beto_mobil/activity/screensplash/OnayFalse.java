/*
 * Page shown when the device record's approval flag is "false". Its button only closes the page.
 */
package com.mitavan.beto_mobil.activity.screensplash;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.mitavan.beto_mobil.R;

public class OnayFalse extends AppCompatActivity {
    Button button;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onay_false);

        button = (Button) findViewById(R.id.button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The splash screen closed itself before opening this page, so closing it leaves
                // no earlier screen of that flow to return to.
                finish();
            }
        });





    }
}
