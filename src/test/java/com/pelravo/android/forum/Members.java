package com.pelravo.android.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelravo.android.AppStart;
import com.pelravo.android.registration.LoginFragment;
import com.pelravo.android.registration.RegistrationActivity;
import com.pelravo.dictionary.konkani.english.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Members for the forum and recording jobs: registered on the stand-in server, logged in through the app's screen. */
public final class Members {
    public static final String PASSWORD = "secret123";
    private static int next;

    private Members() {
    }

    /** Registers and activates a new member (the activation mail stands in as confirmMember); returns the email. */
    public static String register(String screenName) throws Exception {
        AppStart.startServer();
        String email = screenName.toLowerCase() + "." + System.nanoTime() + "." + (next++) + "@example.org";
        call("POST", "api/v1/member", null, "{\"email\":\"" + email + "\",\"password\":\"" + PASSWORD
                + "\",\"screen_name\":\"" + screenName + "\"}");
        StandInServer.confirmMember(email);
        return email;
    }

    /** The member's token, as another member's app would hold it (for what other members do). */
    public static String token(String email) throws Exception {
        return json(call("POST", "api/v1/authenticate", null,
                "{\"username\":\"" + email + "\",\"password\":\"" + PASSWORD + "\"}")).get("jwt").getAsString();
    }

    /**
     * Logs in on the login screen that {@code screen} has just opened, the screen stopped behind it meanwhile; returns
     * once the login screen has closed and the screen is back.
     */
    public static void logInOnScreen(ActivityController<? extends Activity> back, String email) {
        logIn(back.get(), back, email);
    }

    /** As above, from the home screen (the next start shows what the login changed). */
    public static void logInOnScreen(Activity from, String email) {
        logIn(from, null, email);
    }

    private static void logIn(Activity from, ActivityController<? extends Activity> back, String email) {
        ShadowActivity.IntentForResult forResult = shadowOf(from).peekNextStartedActivityForResult();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!RegistrationActivity.class.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not the login screen: " + intent);
        }
        if (back != null) {
            back.pause().stop();
        }
        RegistrationActivity screen = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
        Fragment login = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFragment) {
                login = f;
            }
        }
        ((EditText) login.getView().findViewById(R.id.user_email)).setText(email);
        ((EditText) login.getView().findViewById(R.id.user_password)).setText(PASSWORD);
        login.getView().findViewById(R.id.btn_login).performClick();
        AppStart.waitUntil(screen::isFinishing);
        if (back != null) {
            back.restart();
            if (forResult != null) {
                shadowOf(from).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            }
            back.resume();
            AppStart.idle();
        }
    }

    public static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** A call to the stand-in server, as another member's app or a test's look-up makes it. */
    public static String call(String method, String path, String token, String json) throws Exception {
        return send(method, path, token, "application/json", json == null ? null : json.getBytes(StandardCharsets.UTF_8));
    }

    public static String send(String method, String path, String token, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        if (c.getResponseCode() >= 400) {
            throw new AssertionError(method + " " + path + ": " + c.getResponseCode() + " " + answer);
        }
        return answer;
    }

    /** Checks the message of the dialog on screen and taps one of its buttons. */
    public static void answerDialog(String message, int button) {
        AppStart.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        AppStart.idle();
    }
}
