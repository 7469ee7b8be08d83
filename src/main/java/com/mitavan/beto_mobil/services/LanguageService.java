package com.mitavan.beto_mobil.services;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageService {
    private static final String PREFS_NAME = "LanguagePrefs";
    private static final String LANGUAGE_KEY = "Language";

    // Kayıtlı dili uygulamaya uygular
    public static void setLocale(Context mContext) {
        String langCode = getLanguage(mContext);
        setLocale(mContext, langCode);
    }

    // Dili ayarlamak için
    public static void setLocale(Context mContext, String langCode) {
        // Setting the JVM default as well keeps Locale.getDefault() based formatting, such as the
        // date text in MobilizService, in the chosen language.
        Locale locale = new Locale(langCode);
        Locale.setDefault(locale);
        Resources res = mContext.getResources();
        // Works on a copy of the current configuration so only the locale changes and all other
        // settings stay as they were.
        Configuration conf = new Configuration(res.getConfiguration());
        conf.setLocale(locale);
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }

    // Mevcut dili almak için
    public static String getLanguage(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // An empty default marks that no choice has been saved yet.
        String lang = prefs.getString(LANGUAGE_KEY, "");

        // Eğer dil henüz kaydedilmemişse (ilk açılış), telefonun diline bak
        if (lang.isEmpty()) {
            lang = Locale.getDefault().getLanguage();
            // Desteklemediğimiz bir dilse varsayılan olarak İngilizce yap
            if (!lang.equals("tr")) {
                lang = "en";
            }
        }
        return lang;
    }

    // Yeni dil tercihini hafızaya kaydeder
    public static void setLanguage(Context mContext, String langCode) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LANGUAGE_KEY, langCode);
        // apply writes to disk asynchronously; the new value is readable from prefs at once, but
        // the write is not awaited.
        editor.apply();
    }

    // Dili değiştirir ve Activity'yi yeniler
    public static void changeLanguage(Activity activity, String langCode) {
        // Saved before recreate so that getLanguage returns the new code when the recreated
        // activity reads it.
        setLanguage(activity, langCode);
        setLocale(activity, langCode);

        // Değişikliğin anında görünmesi için sayfayı yeniden oluştur
        activity.recreate();
    }
}
