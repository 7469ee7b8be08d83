package com.mitavan.beto_mobil.activity.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mitavan.beto_mobil.R;

public class HakimizdaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hakimizda);
    }
}
