/*
 * Keeps app settings in one private SharedPreferences file named by Constants.KEY_PREFERENCE_NAME.
 * Each put uses a fresh editor and apply(), so the value is readable at once while the disk write
 * happens in the background.
 */
package com.mitavan.beto_mobil.uti;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences sarmalayıcısı; tüm değerler Constants.KEY_PREFERENCE_NAME dosyasında tutulur.
 */
public class PreferenceManager {
    private final SharedPreferences sharedPreferences;

    public PreferenceManager(Context context) {
        sharedPreferences = context.getSharedPreferences(Constants.KEY_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // Null when the key was never stored.
        return sharedPreferences.getString(key, null);
    }
}
