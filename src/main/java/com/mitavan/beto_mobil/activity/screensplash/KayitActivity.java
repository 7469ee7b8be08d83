package com.mitavan.beto_mobil.activity.screensplash;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mitavan.beto_mobil.R;

public class KayitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kayit);
    }
}
