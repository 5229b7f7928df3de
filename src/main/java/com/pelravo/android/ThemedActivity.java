/*
 * Base activity that reads the theme choice from PrefsManager in onCreate and applies light, dark,
 * hour-based or system night-mode styling with setTheme. Its other overrides only call through to
 * the superclass.
 */
package com.pelravo.android;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

import java.util.Calendar;

public class ThemedActivity extends AppCompatActivity {

    private static final String TAG = ThemedActivity.class.getSimpleName();

    /**
     * Assigned in onCreate and null until then; subclasses read the same PrefsManager through it.
     */
    public PrefsManager settings;

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settings = PrefsManager.getInstance(this);

        // Theme codes as handled here: 0 dark, 1 light, 2 by the hour, 3 following system night
        // mode, and any other value takes the light branch with 1. The theme only applies to views
        // inflated after setTheme, so subclasses must set their content after super.onCreate.
        switch (settings.getAppTheme()) {
            case 1:
            default: {
                // set light theme
                setTheme(R.style.AppThemeLight);
            }
            break;
            case 0: {
                // set dark theme
                setTheme(R.style.AppThemeDark);
            }
            break;
            case 2: {
                applyTimeBasedTheme();

            }
            break;
            case 3: {
                applySystemTheme();
            }
        }

    }

    private void applySystemTheme() {
        switch (getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                // Night mode is active, we're using dark theme
                setTheme(R.style.AppThemeDark);
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                // Night mode is not active, we're using the light theme
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                // We don't know what mode we're in, assume notnight
            default:
                setTheme(R.style.AppThemeLight);
                break;
        }
    }

    private void applyTimeBasedTheme() {

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String timeInfo = "HH:" + hour
                + "\tSTART:" + settings.getThemeCustomStart() +
                "\tEND:" + settings.getThemeCustomEnd();

        // Light is chosen only when end <= hour < start, with hour 0 to 23 in the default time
        // zone. With start 19 and end 7, hour 12 is light and hours 22 and 5 are dark; if start is
        // not greater than end, the light window is empty and dark is always chosen.
        if (hour < settings.getThemeCustomStart() && hour >= settings.getThemeCustomEnd())
            // set light theme
            setTheme(R.style.AppThemeLight);
        else
            setTheme(R.style.AppThemeDark);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }
}
