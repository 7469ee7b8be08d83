package com.mitavan.beto_mobil.activity.tahsis;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mitavan.beto_mobil.R;

public class AracTahsisEtActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arac_tahsis_et);
    }
}
