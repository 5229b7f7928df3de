/*
 * Hosts the settings screen: inflates its layout, sets the toolbar as the support action bar, turns
 * on its home-as-up button, then places a new GeneralSettingsFragment into content_frame with a
 * fragment transaction each time onCreate runs.
 */
package com.pelravo.android.settings;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.pelravo.android.ThemedActivity;
import com.pelravo.dictionary.konkani.english.R;

public class AppSettingsActivity extends ThemedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_settings);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        GeneralSettingsFragment fragment = GeneralSettingsFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }
}
