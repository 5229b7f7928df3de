package com.pelravo.android.appwide;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.appwidget.AppWidgetManager;
import android.content.*;
import android.os.Bundle;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.pelravo.android.AppStart;
import com.pelravo.android.MainActivity;
import com.pelravo.android.copytotranslate.ClipBoardService;
import com.pelravo.android.dailyword.WordFragment;
import com.pelravo.android.fcm.SKNotificationService;
import com.pelravo.android.receiver.BootCompletedIntentReceiver;
import com.pelravo.android.search.Dict;
import com.pelravo.android.search.SearchActivity;
import com.pelravo.android.search.SearchResultActivity;
import com.pelravo.android.service.DownloadDictionaryService;
import com.pelravo.android.service.NotificationIntentService;
import com.pelravo.android.service.QuickSearchService;
import com.pelravo.android.settings.AppSettingsActivity;
import com.pelravo.android.settings.event.OfflineDbStatusEvent;
import com.pelravo.android.splashscreen.SplashScreenActivity;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.widget.WordAndQuoteWidget;
import com.pelravo.android.widget.WordService;
import com.pelravo.dictionary.konkani.english.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/** Settings, the offline dictionary, quick search and clipboard search, push notifications and the widget. */
@RunWith(RobolectricTestRunner.class)
public class SettingsServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private AppSettingsActivity openSettings() throws Exception {
        MainActivity main = AppStart.launch();
        shadowOf(app).clearStartedServices();
        main.findViewById(R.id.btn_settings).performClick();
        AppSettingsActivity settings = Screen.next(AppSettingsActivity.class);
        AppStart.idle();
        return settings;
    }

    /** Turns the quick-search switch on and runs the service it starts; returns its sticky notification. */
    private Notification quickSearchOn(AppSettingsActivity settings) {
        settings.findViewById(R.id.search_box_switch_button).performClick();
        QuickSearchService qs = Robolectric.buildService(QuickSearchService.class, Screen.service(QuickSearchService.class))
                .create().startCommand(0, 1).get();
        assertEquals(195, shadowOf(qs).getLastForegroundNotificationId());
        return shadowOf(qs).getLastForegroundNotification();
    }

    @Test
    public void eachSettingIsStoredAndTakesEffect() throws Exception {
        AppSettingsActivity settings = openSettings();
        PrefsManager prefs = PrefsManager.getInstance(settings);

        boolean quote = prefs.isKeyQuoteWidgetVisible();
        settings.findViewById(R.id.switch_quote_widget).performClick();
        assertEquals(!quote, prefs.isKeyQuoteWidgetVisible());

        // Text size: the offset is stored per size and applied to the rows.
        settings.findViewById(R.id.ll_adjust_font_size).performClick();
        AlertDialog sizes = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) sizes.findViewById(R.id.seek_bar)).setProgress(6);
        sizes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        float small = settings.getResources().getDimension(R.dimen.small_text_size_18) + 6;
        assertEquals(small, prefs.getFloat("TEXT_SIZE_18sp", 0), 0.01);
        assertEquals(small, ((TextView) settings.findViewById(R.id.content_display_search_box)).getTextSize(), 0.5);
        // The download buttons follow it: 14 + 2 + 6 sp across.
        float buttonPx = 22 * settings.getResources().getDisplayMetrics().scaledDensity;
        assertEquals((int) buttonPx, settings.findViewById(R.id.download_dictionary_button).getLayoutParams().width);

        // Theme (the screen hides its row; the dialog behind it works): dark is stored, named, and used next.
        settings.findViewById(R.id.ll_enable_dark_theme).performClick();
        AppStart.idle();
        View theme = ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("ThemeSettings")).requireView();
        theme.findViewById(R.id.box_dark).performClick();
        theme.findViewById(R.id.btn_save).performClick();
        AppStart.idle();
        assertEquals(0, prefs.getAppTheme());
        assertEquals("Always Dark", ((TextView) settings.findViewById(R.id.tv_theme_time)).getText().toString());
        AppSettingsActivity next = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        assertEquals(R.style.AppThemeDark, (int) ReflectionHelpers.callInstanceMethod(next, "getThemeResId"));
    }

    @Test
    public void copyToTranslateSwitchRunsTheClipboardServiceBelowAndroid10AndSpringsBackAbove() throws Exception {
        AppSettingsActivity settings = openSettings();
        PrefsManager prefs = PrefsManager.getInstance(settings);
        // The remote flag keeps its in-app default (on): the switch is wired.
        assertTrue(prefs.isCopyToTranslateFeature());
        // Android 10+ keeps the clipboard from background apps, so the switch springs back.
        SwitchCompat copy = settings.findViewById(R.id.copy_to_translate_switch_button);
        copy.performClick();
        assertFalse(copy.isChecked() || prefs.isCopyToTranslateDefault());
        // Below it, the switch starts the clipboard service, and stops it once it runs.
        int sdk = android.os.Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 28);
        try {
            copy.performClick();
            assertTrue(copy.isChecked() && prefs.isCopyToTranslateDefault());
            assertEquals(ClipBoardService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
            ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
            running.service = new ComponentName(app, ClipBoardService.class);
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(java.util.List.of(running));
            copy.performClick();
            assertFalse(prefs.isCopyToTranslateDefault());
            assertEquals(ClipBoardService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        } finally {
            ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void offlineDictionaryDownloadStopsAtTheFailedAttestation() throws Exception {
        AppSettingsActivity settings = openSettings();
        settings.findViewById(R.id.download_dictionary_button).performClick();
        AppStart.waitUntil(() -> Screen.dialog().contains(settings.getString(R.string.app_verification_failed)));
        assertEquals("failed", ShadowToast.getTextOfLatestToast()); // no Play services here: attestation is not even asked
        assertEquals(0, settings.getSharedPreferences("pelravo_cfg", Context.MODE_PRIVATE).getInt("DATABASE_STATUS", -1));
        assertEquals(settings.getString(R.string.pref_title_download_offline_dictionary),
                ((TextView) settings.findViewById(R.id.download_dictionary_title)).getText().toString());
        // Offline search options open only once a dictionary is installed.
        ShadowDialog.getLatestDialog().dismiss();
        settings.findViewById(R.id.search_offline_setting_layout).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps a view of the notification's search box and runs the service it starts; returns the screen's intent. */
    private Intent tap(Notification n, int viewId) {
        shadowOf(app).clearStartedServices();
        n.bigContentView.apply(app, new FrameLayout(app)).findViewById(viewId).performClick();
        ServiceController<NotificationIntentService> service = Robolectric.buildService(NotificationIntentService.class,
                Screen.service(NotificationIntentService.class)).create().startCommand(0, 1);
        AppStart.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        service.destroy();
        return viewId == R.id.search_box ? Screen.started(SearchActivity.class) : null;
    }

    @Test
    public void quickSearchSwitchShowsTheNotificationWhoseButtonsOpenSearchAndSettings() throws Exception {
        AppSettingsActivity settings = openSettings();
        Notification n = quickSearchOn(settings);
        assertTrue(PrefsManager.getInstance(app).isNotificationShown());
        assertTrue(tap(n, R.id.search_box).getBooleanExtra("quick_search", false));
        tap(n, R.id.setting);
        Screen.started(AppSettingsActivity.class);
        settings.findViewById(R.id.search_box_switch_button).performClick();
        assertFalse(PrefsManager.getInstance(app).isNotificationShown());
        assertEquals(QuickSearchService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void afterBootTheClipboardWatcherSearchesCopiedText() throws Exception {
        AppStart.freshProcess();
        AppStart.startServer();
        // As on a device below Android 10 whose remote flag turned copy-to-translate on.
        PrefsManager prefs = PrefsManager.getInstance(app);
        prefs.setCopyToTranslateFeature(true);
        prefs.setCopyToTranslate(true);
        new BootCompletedIntentReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ClipBoardService watcher = Robolectric.buildService(ClipBoardService.class, Screen.service(ClipBoardService.class))
                .create().startCommand(0, 1).get();
        assertEquals(125, shadowOf(watcher).getLastForegroundNotificationId());
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("c", "good book book"));
        AppStart.idle();
        Intent results = Screen.started(SearchResultActivity.class);
        assertEquals("cts", results.getStringExtra("src"));
        assertArrayEquals(new String[]{"good", "book"}, results.getStringArrayExtra("search_word"));
    }

    private static RemoteMessage push(String title, String key, String value) {
        Bundle b = new Bundle();
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", title);
        b.putString(key, value);
        return new RemoteMessage(b);
    }

    private Notification shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(950);
    }

    @Test
    public void pushIsShownAndItsTapOpensTheScreenItNames() throws Exception {
        AppStart.launch();
        Robolectric.setupService(SKNotificationService.class).onMessageReceived(push("New word", "go_to", "Word of the Day"));
        assertEquals("New word", shown().extras.getString(Notification.EXTRA_TITLE));
        // App in the foreground: the tap opens MainActivity on the screen named.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(shown().contentIntent).getSavedIntent()).setup().get();
        AppStart.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof WordFragment);
        // In the background the data reaches the launcher screen; the splash's extras handling (run as the splash
        // does once its integrity check passes) opens the same screen.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_MAIN).putExtra("go_to", "Word of the Day")).setup().get();
        ReflectionHelpers.callInstanceMethod(splash, "handleNotificationExtras");
        MainActivity fromSplash = Screen.next(MainActivity.class);
        AppStart.idle();
        assertTrue(fromSplash.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof WordFragment);
    }

    @Test
    public void updatePushOpensTheStoreOtherTypesShowNothingAndANewTokenIsKept() throws Exception {
        AppStart.launch();
        SKNotificationService fcm = Robolectric.setupService(SKNotificationService.class);
        fcm.onMessageReceived(push("A new version", "type", "update"));
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(shown().contentIntent).getSavedIntent().getDataString());
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        fcm.onMessageReceived(push("Something else", "type", "promo"));
        assertNull(shown());
        // Kept for the push registration and as the offline-dictionary attestation's nonce.
        fcm.onNewToken("token-" + System.nanoTime());
        PrefsManager prefs = PrefsManager.getInstance(fcm);
        assertEquals(prefs.getFcmToken(), prefs.getFirebaseToken());
    }

    @Test
    public void widgetShowsTheWordAndQuoteOfTheDayAndItsSearchButtonOpensSearch() throws Exception {
        AppStart.freshProcess();
        AppStart.startServer();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(WordAndQuoteWidget.class, R.layout.word_and_quote_widget);
        // The widget's update broadcast asks WordService for the day's word and quote.
        new WordAndQuoteWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        ServiceController<WordService> service = Robolectric.buildService(WordService.class, Screen.service(WordService.class))
                .create().startCommand(0, 1);
        JsonObject day = Dict.today();
        AppStart.waitUntil(() -> Screen.texts(widgets.getViewFor(id)).contains(day.get("win").getAsString()));
        service.destroy();
        View widget = widgets.getViewFor(id);
        assertTrue(Screen.texts(widget).contains(day.get("wen").getAsString()) && Screen.texts(widget).contains(day.get("qen").getAsString()));
        widget.findViewById(R.id.ib_search).performClick();
        Screen.started(SearchActivity.class);
        widget.findViewById(R.id.layout_word).performClick();
        assertEquals("Word of the Day", Screen.started(MainActivity.class).getStringExtra("whichFragment"));
    }

    @Test
    public void fontDialogOkWithTheSliderUntouchedKeepsTheSavedSize() throws Exception {
        AppSettingsActivity settings = openSettings();
        // An earlier visit enlarged the text by 6.
        settings.findViewById(R.id.ll_adjust_font_size).performClick();
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seek_bar)).setProgress(6);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        // Opened again, OK without moving the slider keeps that size.
        settings.findViewById(R.id.ll_adjust_font_size).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        float enlarged = settings.getResources().getDimension(R.dimen.small_text_size_18) + 6;
        assertEquals(enlarged, PrefsManager.getInstance(settings).getFloat("TEXT_SIZE_18sp", 0), 0.01);
        assertEquals(enlarged, ((TextView) settings.findViewById(R.id.content_display_search_box)).getTextSize(), 0.5);
    }

    @Test
    public void offlineDictionaryDownloadThatTheServerRefusesEndsAsFailed() throws Exception {
        AppSettingsActivity settings = openSettings();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The verification's approval (the SafetyNet stand-in never attests): the size alert, then OK.
        EventBus.getDefault().post(new OfflineDbStatusEvent(true, 1, ""));
        AppStart.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stand-in server refuses the size request; the download ends as failed.
        Robolectric.buildService(DownloadDictionaryService.class, shadowOf(settings).getNextStartedService()).create().startCommand(0, 1);
        AppStart.waitUntil(() -> settings.getSharedPreferences("pelravo_cfg", Context.MODE_PRIVATE).getInt("DATABASE_STATUS", -1) == 0);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(settings.getString(R.string.failed_to_download),
                shadowOf(notifications).getNotification(0).extras.getString(Notification.EXTRA_TEXT));
        AppStart.idle();
        assertEquals(settings.getString(R.string.pref_title_download_offline_dictionary),
                ((TextView) settings.findViewById(R.id.download_dictionary_title)).getText().toString());
    }

    @Test
    public void withTwoWidgetsPlacedTheFirstOnesButtonsStillOpenTheirScreens() throws Exception {
        AppStart.freshProcess();
        AppStart.startServer();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int first = widgets.createWidget(WordAndQuoteWidget.class, R.layout.word_and_quote_widget);
        int second = widgets.createWidget(WordAndQuoteWidget.class, R.layout.word_and_quote_widget);
        new WordAndQuoteWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{first, second}));
        ServiceController<WordService> service = Robolectric.buildService(WordService.class, Screen.service(WordService.class))
                .create().startCommand(0, 1);
        String word = Dict.today().get("win").getAsString();
        AppStart.waitUntil(() -> Screen.texts(widgets.getViewFor(second)).contains(word));
        service.destroy();
        View widget = widgets.getViewFor(first);
        widget.findViewById(R.id.ib_settings).performClick();
        assertEquals(first, Screen.started(AppSettingsActivity.class).getIntExtra("appWidgetId", -1));
        widget.findViewById(R.id.ib_search).performClick();
        Screen.started(SearchActivity.class);
    }
}
