/*
 * Lists stored notifications. onCreate sets up the full-screen toolbar, gets a DatabaseHelper and
 * gives the RecyclerView a vertical layout; it then calls loadNotifications. That method reads
 * each row of the notifications table, turns each row map into a NotificationModel through a Gson
 * JSON round trip and hands the list to NotificationAdapter. A failure during setup, including a
 * missing RecyclerView, shows a toast and finishes the screen. A failure while loading only shows
 * a toast. onDestroy closes the helper.
 */
package com.mitavan.beto_mobil.activity.main;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.NotificationModel;
import com.mitavan.beto_mobil.uti.DatabaseHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotificationsActivity extends AppCompatActivity {
    private static final String TAG = "NotificationsActivity";
    private DatabaseHelper dbHelper;
    private RecyclerView recyclerView;
    private NotificationAdapter adapter;
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole setup sits in one try, so any exception ends the activity with a toast instead
        // of crashing it.
        try {
            setContentView(R.layout.activity_notifications);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

            toolbar = findViewById(R.id.toolbar3);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("BİLDİRİM");

            // Initialize database helper
            dbHelper = DatabaseHelper.getInstance(this);

            // Initialize RecyclerView
            recyclerView = findViewById(R.id.recyclerViewNotifications);
            // The return is needed because finish does not stop onCreate. Without it,
            // loadNotifications would call setAdapter on a null RecyclerView.
            if (recyclerView == null) {
                Log.e(TAG, "RecyclerView not found in layout");
                Toast.makeText(this, "Layout initialization error", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // Set layout manager for RecyclerView
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            // Load and display notifications
            loadNotifications();
        } catch (Exception e) {
            Log.e(TAG, "Error in onCreate: ", e);
            Toast.makeText(this, "An error occurred", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void loadNotifications() {
        try {
            List<NotificationModel> notifications = new ArrayList<>();
            // With no helper the list stays empty, so the adapter is still set and the empty-list
            // toast is shown.
            if (dbHelper != null) {
                // Each row's keys become JSON property names, so column names must match
                // NotificationModel field names. Gson skips keys with no matching field and leaves
                // fields without a matching key at their defaults.
                for (HashMap<String, String> row : dbHelper.getAll("SELECT * FROM notifications")) notifications.add(new Gson().fromJson(new Gson().toJson(row), NotificationModel.class));
            } else {
                Log.e(TAG, "DatabaseHelper is null");
            }

            // Set adapter
            adapter = new NotificationAdapter(notifications, this);
            recyclerView.setAdapter(adapter);

            if (notifications.isEmpty()) {
                Log.i(TAG, "No notifications found");
                Toast.makeText(this, "No notifications yet", Toast.LENGTH_SHORT).show();
            } else {
                Log.i(TAG, "Loaded " + notifications.size() + " notifications");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error loading notifications: ", e);
            Toast.makeText(this, "Error loading notifications", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dbHelper is still null when onCreate threw before getInstance ran, which is why the
        // check comes first.
        if (dbHelper != null) {
            dbHelper.close();
        }
    }
}
