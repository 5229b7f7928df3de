package com.pelravo.android.games;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.AppStart;
import com.pelravo.android.MainActivity;
import com.pelravo.android.di4.QuizSession;
import com.pelravo.android.quiz.QuizActivity;
import com.pelravo.android.registration.RegistrationActivity;
import com.pelravo.dictionary.konkani.english.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import standin.server.StandInServer;

/** The ways a user reaches the games, and the small steps the game tests share. */
final class GameScreens {
    private static int members;

    private GameScreens() {
    }

    /** The app from the start, with the word game's question queues (process statics) empty. */
    static MainActivity launch() throws Exception {
        ReflectionHelpers.setStaticField(QuizSession.class, "englishResults", null);
        ReflectionHelpers.setStaticField(QuizSession.class, "konkaniResults", null);
        return AppStart.launch();
    }

    static RecyclerView homeStrip(MainActivity main) {
        return main.findViewById(R.id.games_container).findViewById(R.id.recycler);
    }

    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppStart.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the card at position of a games list; returns the QuizActivity it starts. */
    static QuizActivity tapCard(Activity host, RecyclerView list, int position) {
        tap(item(list, position).findViewById(R.id.quiz_ll));
        return Robolectric.buildActivity(QuizActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Opens the game at position from Home's games strip. */
    static QuizActivity openGame(int position) throws Exception {
        MainActivity main = launch();
        return tapCard(main, homeStrip(main), position);
    }

    /** A user's tap: only on a view that is shown and enabled. */
    static void tap(View view) {
        assertTrue("not shown: " + view, view.isShown() && view.isEnabled());
        view.performClick();
        AppStart.idle();
    }

    /**
     * A user's taps through the touch path (a view that is not clickable takes none), one after another within one
     * frame: each click runs before the next layout pass.
     */
    static void touch(View... views) {
        for (View view : views) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            long now = SystemClock.uptimeMillis();
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                MotionEvent e = MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
                view.getRootView().dispatchTouchEvent(e);
                e.recycle();
            }
        }
        AppStart.idle();
    }

    /** Lets time pass on the main thread (feedback delays, timers). */
    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static boolean shows(Activity activity, String part) {
        for (String t : AppStart.screenTexts(activity)) if (t.contains(part)) return true;
        return false;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Fragment screen(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The message of the dialog on top, or null when none is showing. */
    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? ((TextView) d.findViewById(android.R.id.message)).getText().toString() : null;
    }

    /** Taps a button (DialogInterface.BUTTON_*) of the dialog on top. */
    static void dialogButton(int which) {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

    /** Taps an item of the activity's toolbar menu; the item must be shown. */
    static void menu(AppCompatActivity activity, int id) {
        AppStart.idle();
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
        assertTrue("menu item not shown", item != null && item.isVisible() && item.isEnabled());
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        AppStart.idle();
    }

    /** A new confirmed member (the activation link stands in for the mail step); password "secret12". */
    static String newMember() throws Exception {
        String email = "gamer" + ++members + "." + System.nanoTime() + "@example.org";
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.baseUrl() + "api/v1/member").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"email\":\"" + email + "\",\"password\":\"secret12\",\"screen_name\":\"Gamer\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(c.getResponseCode() == 200 && StandInServer.confirmMember(email));
        return email;
    }

    /** Logs in on the login screen host has just started; returns the intent that started it. */
    static Intent logIn(Activity host, String email) {
        Intent started = shadowOf(host).getNextStartedActivity();
        RegistrationActivity login = Robolectric.buildActivity(RegistrationActivity.class, started).setup().get();
        ((TextView) login.findViewById(R.id.user_email)).setText(email);
        ((TextView) login.findViewById(R.id.user_password)).setText("secret12");
        tap(login.findViewById(R.id.btn_login));
        AppStart.waitUntil(login::isFinishing);
        return started;
    }

    /** Logs a new member in from Home's profile button. */
    static void logInFromHome(MainActivity main) throws Exception {
        tap(main.findViewById(R.id.ib_profile));
        logIn(main, newMember());
    }

    /** What the stand-in server stored for a member in a game (standin/games/progress), or "". */
    static String progress(String game, long uid) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.baseUrl() + "standin/games/progress?game=" + game + "&uid=" + uid).openConnection();
            return c.getResponseCode() == 200 ? new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next() : "";
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
