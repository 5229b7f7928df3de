/*
 * Hosts the settings screen: inflates its layout, hands the toolbar to w0, calls r(true) on what
 * p0 returns, then places a new GeneralSettingsFragment into content_frame through the e0 chain
 * each time onCreate runs.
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
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        w0(mToolbar);
        p0().r(true);

        GeneralSettingsFragment fragment = GeneralSettingsFragment.newInstance();
        e0().a().p(R.id.content_frame, fragment).g();
    }
}
