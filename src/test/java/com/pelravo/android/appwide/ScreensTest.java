package com.pelravo.android.appwide;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.AppStart;
import com.pelravo.android.MainActivity;
import com.pelravo.android.cameratranslate.CameraTranslateActivity;
import com.pelravo.android.cameratranslate.WordCaptureFragment;
import com.pelravo.android.gamedashboard.DashboardActivity;
import com.pelravo.android.googletranslate.GoogleTranslateActivity;
import com.pelravo.android.ourapps.OurAppsActivity;
import com.pelravo.android.registration.RegistrationActivity;
import com.pelravo.android.search.SearchResultActivity;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.vocabulary.ExportWordsDialog;
import com.pelravo.dictionary.konkani.english.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.StandInServer;

/** Camera and text translation, rating, other apps, update check, share, games dashboard. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Home's camera button, the camera permission granted. */
    private static CameraTranslateActivity openCamera() throws Exception {
        MainActivity main = AppStart.launch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.ib_camera).performClick();
        return Screen.next(CameraTranslateActivity.class);
    }

    /** A picture picked from the gallery (a tiny file under the given uri); returns the pick request. */
    private static ShadowActivity.IntentForResult pickPicture(CameraTranslateActivity camera, Uri picture) {
        camera.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        shadowOf(camera.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[64]));
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        return pick;
    }

    private static String subtitle(Activity a) {
        CharSequence s = ((Toolbar) a.findViewById(R.id.toolbar)).getSubtitle();
        return s == null ? "" : s.toString();
    }

    @Test
    public void cameraReadsNoTextWithoutAModelAndCapturedWordsCanBeSearchedOrListed() throws Exception {
        CameraTranslateActivity camera = openCamera();
        assertEquals("Capture photo", subtitle(camera));

        // A picture from the gallery: recognition has no model, so no text is read and Done goes back to capture.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        ShadowActivity.IntentForResult pick = pickPicture(camera, picture);
        AppStart.idle();
        assertEquals("Select Text", subtitle(camera));
        camera.findViewById(R.id.ib_done).performClick();
        assertEquals("Capture photo", subtitle(camera));

        // A word as the camera hands it on once read (it cannot read one here): look it up, or add it to a list.
        WordCaptureFragment captured = WordCaptureFragment.newInstance("book", camera);
        captured.show(camera.getSupportFragmentManager(), null);
        AppStart.idle();
        View sheet = captured.requireView();
        assertEquals(View.GONE, sheet.findViewById(R.id.btn_translate).getVisibility());
        TextView words = sheet.findViewById(R.id.tv_result);
        assertEquals("book", words.getText().toString().trim());
        ((Spanned) words.getText()).getSpans(0, words.length(), ClickableSpan.class)[0].onClick(words);
        Intent search = Screen.started(SearchResultActivity.class);
        assertEquals("book img", search.getStringExtra("query") + " " + search.getStringExtra("src"));
        sheet.findViewById(R.id.btn_vocab).performClick();
        AppStart.idle();
        assertTrue(captured.getChildFragmentManager().getFragments().get(0) instanceof ExportWordsDialog);
    }

    @Test
    public void textTranslationSaysTheModelIsMissing() throws Exception {
        MainActivity main = AppStart.launch();
        View translate = main.findViewById(R.id.btn_translate);
        // No translation language is ever selected, so the menu hides the button; its handler opens the screen.
        assertEquals(View.GONE, translate.getVisibility());
        translate.performClick();
        GoogleTranslateActivity screen = Screen.next(GoogleTranslateActivity.class);
        AppStart.idle();
        TextView message = screen.findViewById(R.id.tv_message);
        assertEquals(screen.getString(R.string.translate_model_missing), message.getText().toString());
        ((EditText) screen.findViewById(R.id.et_input)).setText("good morning to you all");
        screen.findViewById(R.id.btn_translate).performClick();
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_result)).getText().toString());
        screen.findViewById(R.id.btn_download).performClick();
        AppStart.idle();
        assertEquals(screen.getString(R.string.translate_model_download_failed), message.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_download).getVisibility());
    }

    @Test
    public void afterTenSearchesHomeAsksForARatingThatOpensTheStoreOnce() throws Exception {
        MainActivity main = AppStart.launch();
        for (int i = 0; i < 10; i++) {
            main.findViewById(R.id.word).performClick();
        }
        main.findViewById(R.id.title_quote).performClick();
        AppStart.idle();
        main.getSupportFragmentManager().popBackStackImmediate();
        AppStart.waitUntil(() -> Screen.dialog().contains(main.getString(R.string.rate_dialog_title)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), Screen.started().getDataString());
        assertFalse(main.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE).getBoolean("rate_opt_out", true));
    }

    @Test
    public void otherAppsListsTheSiblingAppsAndOpensTheirStorePage() throws Exception {
        MainActivity main = AppStart.launch();
        main.findViewById(R.id.btn_apps).performClick();
        OurAppsActivity apps = Screen.next(OurAppsActivity.class);
        RecyclerView list = apps.findViewById(R.id.recycler_products);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        assertEquals(9, list.getAdapter().getItemCount());
        assertTrue(Screen.texts(list).contains("Wordbook Bengali") && !Screen.texts(list).contains("Konkani"));
        list.getChildAt(0).findViewById(R.id.iv_app_icon).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.pelravo.dictionary.bengali.english",
                Screen.started().getDataString());
    }

    @Test
    public void updateCheckFindsNoUpdateAndShareOffersTheStoreLink() throws Exception {
        MainActivity main = AppStart.launch();
        // The first launch checks for an update (Play has none to offer here) and notes when it did.
        assertTrue(main.getSharedPreferences("keyvalue", Context.MODE_PRIVATE).getLong("UPDATE_APP_POPUP_TIME", 0) > 0);
        assertFalse(Screen.dialog().contains("Update ready"));
        main.findViewById(R.id.menu_container).findViewById(R.id.btn_share).performClick();
        Intent share = Screen.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(main.getString(R.string.share_url)));
    }

    private static final String PAGE = "https://www.dictionary.example/games/dashboard_mobile";

    /** A confirmed member on the stand-in server; returns the email (password secret12). */
    private static String member() throws Exception {
        String email = "dash" + System.nanoTime() + "@example.org";
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.baseUrl() + "api/v1/member").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"email\":\"" + email + "\",\"password\":\"secret12\",\"screen_name\":\"Mira\"}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        assertTrue(StandInServer.confirmMember(email));
        return email;
    }

    /** The script the dashboard's page client hands the page when it starts loading. */
    private static String handedToPage(WebView web) {
        shadowOf(web).getWebViewClient().onPageStarted(web, PAGE, null);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void dashboardAsksForLoginThenHandsItsPageTheMemberAndToken() throws Exception {
        MainActivity main = AppStart.launch();
        String email = member();
        main.findViewById(R.id.title_games).performClick();
        AppStart.idle();
        main.findViewById(R.id.dashboard).performClick();
        DashboardActivity dashboard = Screen.next(DashboardActivity.class);
        assertTrue(Screen.dialog().contains(dashboard.getString(R.string.please_login_for_dashboard)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        ShadowActivity.IntentForResult login = shadowOf(dashboard).getNextStartedActivityForResult();
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class, login.intent).setup().get();
        AppStart.idle();
        ((EditText) reg.findViewById(R.id.user_email)).setText(email);
        ((EditText) reg.findViewById(R.id.user_password)).setText("secret12");
        reg.findViewById(R.id.btn_login).performClick();
        AppStart.waitUntil(reg::isFinishing);
        shadowOf(dashboard).receiveResult(login.intent, Activity.RESULT_OK, null);

        WebView web = dashboard.findViewById(R.id.wb_statistic);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        PrefsManager prefs = PrefsManager.getInstance(dashboard);
        assertEquals("javascript:var uid='" + prefs.getMemberId() + "'; var jwt='" + prefs.getJwt() + "';", handedToPage(web));
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
        AppStart.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // An expired token is refreshed with the session before the page is loaded.
        String oldJwt = prefs.getJwt();
        prefs.setJwtExpiration(1);
        DashboardActivity again = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        WebView web2 = again.findViewById(R.id.wb_statistic);
        AppStart.waitUntil(() -> PAGE.equals(shadowOf(web2).getLastLoadedUrl()));
        assertNotEquals(oldJwt, prefs.getJwt());
        assertTrue(handedToPage(web2).endsWith("var jwt='" + prefs.getJwt() + "';"));
    }

    @Test
    public void aCropThatReadsNoTextSaysSoAndTheCancelledWordSheetReportsOnce() throws Exception {
        CameraTranslateActivity camera = openCamera();
        Uri picture = Uri.parse("content://media/external/images/media/8");
        ShadowActivity.IntentForResult pick = pickPicture(camera, picture);
        AppStart.idle();

        // A crop window dragged over the picture: it is read again, and no text is found.
        View crop = camera.findViewById(R.id.crop_image_view);
        float x = crop.getWidth() / 2f, y = crop.getHeight() / 2f;
        crop.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x - 30, y - 30, 0));
        crop.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + 30, y + 30, 0));
        assertEquals("Processing..", subtitle(camera));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("No text found", ((TextView) camera.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("Select Text", subtitle(camera));
        assertTrue(camera.findViewById(R.id.ib_done).isShown() && camera.findViewById(R.id.ib_cancel).isShown());

        // The words sheet, cancelled (back or a tap outside), tells the camera it closed once.
        AtomicInteger closed = new AtomicInteger();
        WordCaptureFragment sheet = WordCaptureFragment.newInstance("book", result -> closed.incrementAndGet());
        sheet.show(camera.getSupportFragmentManager(), null);
        AppStart.idle();
        sheet.requireDialog().cancel();
        AppStart.idle();
        assertEquals(1, closed.get());
    }
}
