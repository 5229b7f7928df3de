package com.pelravo.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelravo.android.history.SearchHistory;
import com.pelravo.android.prefs.ApiUrlStore;
import com.pelravo.android.splashscreen.SplashScreenActivity;
import com.pelravo.android.util.PrefsManager;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The start, with Robolectric as the host: launches SplashScreenActivity as a user's tap on the icon does, then
 * MainActivity as the splash starts it. The splash's delayed launch is not let run: it goes on to the integrity
 * check (debuggable / not installed from Play: toast and exit), which stays in force, so everything after the splash
 * begins behind it.
 */
public final class AppStart {

    /** MainActivity's controller from the last launch, to stop and restart it while another screen covers it. */
    public static ActivityController<MainActivity> mainController;

    private AppStart() {
    }

    /** Shows the splash and returns it, its delayed launch taken off the main queue. */
    public static SplashScreenActivity showSplash() {
        androidRetrofit();
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create();
        // Taken off before the main queue runs: frames of a running animation move the clock while it idles.
        dropPendingSplashWork();
        return controller.start().postCreate(null).resume().visible().get();
    }

    /**
     * On a device Retrofit hands its callbacks to the main thread, as the app's callers expect; it decides so by the
     * VM name when its Platform class first loads, which under Robolectric is the JVM's. The name is Android's while
     * that class loads, and restored at once.
     */
    static void androidRetrofit() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Object platform = ReflectionHelpers.callStaticMethod(Class.forName("retrofit2.Platform"), "get");
            if (ReflectionHelpers.callInstanceMethod(platform, "defaultCallbackExecutor") == null) {
                throw new AssertionError("Retrofit was loaded before the start: its callbacks would miss the main thread");
            }
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * Starts the stand-in server (once per test JVM) and points the app's one server setting (api_url, read through
     * ApiUrlStore) at it.
     */
    public static String startServer() throws IOException {
        if (StandInServer.baseUrl() == null) {
            StandInServer.start(0);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("pelravo_cfg", Context.MODE_PRIVATE).edit()
                .putString(ApiUrlStore.KEY_API_URL, StandInServer.baseUrl()).commit();
        return StandInServer.baseUrl();
    }

    /**
     * A new process starts with empty statics; one test JVM runs many launches, so the app's static singletons are
     * cleared before each.
     */
    public static void freshProcess() {
        ReflectionHelpers.setStaticField(PrefsManager.class, "instance", null);
        ReflectionHelpers.setStaticField(SearchHistory.class, "history", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Starts the server, shows the splash, then MainActivity as the splash starts it; returns MainActivity on screen. */
    public static MainActivity launch() throws IOException {
        freshProcess();
        startServer();
        SplashScreenActivity splash = showSplash();
        mainController = Robolectric.buildActivity(MainActivity.class, new Intent(splash, MainActivity.class)).setup();
        idle();
        return mainController.get();
    }

    /** Runs what is due on the main thread, without moving the clock. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits (60 s at most) for work on other threads, such as a server call, running the main thread's due work
     * meanwhile; fails if the condition never holds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 60 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void dropPendingSplashWork() {
        List<Message> splashWork = new ArrayList<>();
        Message head = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (Message m = head; m != null; m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith(SplashScreenActivity.class.getName())) {
                splashWork.add(m);
            }
        }
        for (Message m : splashWork) {
            m.getTarget().removeCallbacks(m.getCallback());
        }
    }

    /** The texts a user sees on the activity's screen, in layout order. */
    public static List<String> screenTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Prints what the screen shows and saves a screenshot to target/screens/NAME.png. */
    public static void show(Activity activity, String name) throws IOException {
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        for (String text : screenTexts(activity)) {
            System.out.println("   " + text.replace('\n', ' '));
        }
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getAbsolutePath());
    }
}
