// Stand-in for the localization library's LocalizationActivity, which no registry here serves.
// It keeps the chosen locale in SharedPreferences (the device locale until one is chosen),
// applies it to the screen's configuration, and recreates a screen that resumes after the
// language changed.
package com.akexorcist.localizationactivity.ui;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.Locale;

public abstract class LocalizationActivity extends AppCompatActivity {
    private static final String PREFERENCES = "localization";
    private static final String KEY_LANGUAGE = "language";
    private Locale shownLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        shownLanguage = getCurrentLanguage();
        Configuration configuration = getResources().getConfiguration();
        configuration.setLocale(shownLanguage);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!shownLanguage.equals(getCurrentLanguage())) {
            recreate();
        }
    }

    /** The chosen locale, stored as Locale.toString() ("ko", "zh_HK"), else the device's. */
    public Locale getCurrentLanguage() {
        String stored = preferences().getString(KEY_LANGUAGE, null);
        if (stored == null) {
            return Locale.getDefault();
        }
        String[] parts = stored.split("_", 2);
        return new Locale(parts[0], parts.length > 1 ? parts[1] : "");
    }

    public void setLanguage(Locale locale) {
        preferences().edit().putString(KEY_LANGUAGE, locale.toString()).apply();
    }

    private SharedPreferences preferences() {
        return getSharedPreferences(PREFERENCES, MODE_PRIVATE);
    }
}
