package com.pelravo.android;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelravo.android.home.HomeFragment;
import com.pelravo.android.splashscreen.SplashScreenActivity;
import com.pelravo.dictionary.konkani.english.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start (README): the app comes up from the splash to MainActivity showing the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appComesUpToTheHomeScreen() throws Exception {
        SplashScreenActivity splash = AppStart.showSplash();
        AppStart.show(splash, "splash");
        assertTrue(((TextView) splash.findViewById(R.id.app_version_tv)).getText().toString().contains("VERSION: 1.0"));

        MainActivity main = AppStart.launch();
        AppStart.show(main, "home");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.btn_account).isShown());
    }
}
