package com.pelravo.android.vocabularyquizz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.pelravo.android.AppStart;
import com.pelravo.android.MainActivity;
import com.pelravo.android.fcm.SKNotificationService;
import com.pelravo.android.registration.LoginFragment;
import com.pelravo.android.registration.RegistrationActivity;
import com.pelravo.android.vocabulary.VocabDetailsSheet;
import com.pelravo.android.vocabularyquizz.model.AnswerDetails;
import com.pelravo.android.vocabularyquizz.model.QuizzQuestion;
import com.pelravo.android.vocabularyquizz.model.QuizzResponse;
import com.pelravo.android.vocabularyquizz.popup.PausePopup;
import com.pelravo.dictionary.konkani.english.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What a user does on the way to and through a list quiz. */
final class QuizzSteps {
    static MainActivity home; // of the last start
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private QuizzSteps() {
    }

    static void idleFor(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** Taps the home screen's featured list card: the list's details sheet. */
    static VocabDetailsSheet openListSheet(MainActivity main, int card) {
        stopFinished();
        Fragment lists = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getChildFragmentManager()
                .findFragmentById(R.id.lists_container);
        RecyclerView rv = lists.requireView().findViewById(R.id.recycler);
        AppStart.waitUntil(() -> rv.getAdapter().getItemCount() > card);
        rv.scrollToPosition(card);
        AppStart.waitUntil(() -> rv.findViewHolderForAdapterPosition(card) != null);
        rv.findViewHolderForAdapterPosition(card).itemView.performClick();
        AppStart.idle();
        VocabDetailsSheet sheet = (VocabDetailsSheet) lists.getChildFragmentManager().getFragments().get(0);
        AppStart.waitUntil(() -> sheet.getDialog() != null);
        return sheet;
    }

    /** Starts what the tap started. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
        started.add(c);
        return c.get();
    }

    /** The controller of a screen follow() started: to leave it and come back, or to turn the device. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> controller(T screen) {
        for (ActivityController<?> c : started) {
            if (c.get() == screen) {
                return (ActivityController<T>) c;
            }
        }
        throw new AssertionError("not started by follow: " + screen);
    }

    /** Finished screens stop, as Android stops them once the screen below is back. */
    private static void stopFinished() {
        for (ActivityController<?> c : new ArrayList<>(started)) {
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                started.remove(c);
            }
        }
    }

    /** From the start: home, the list card, Quiz on its sheet. */
    static QuizzActivity startQuiz(int card) throws Exception {
        return startQuiz(launch(), card);
    }

    static MainActivity launch() throws Exception {
        started.clear();
        return home = AppStart.launch();
    }

    static QuizzActivity startQuiz(MainActivity main, int card) {
        openListSheet(main, card).getDialog().findViewById(R.id.tv_quiz).performClick();
        AppStart.idle();
        return follow(main, QuizzActivity.class);
    }

    static QuizzActivity openQuiz(int card) throws Exception {
        QuizzActivity quiz = startQuiz(card);
        AppStart.waitUntil(() -> question(quiz) != null);
        return quiz;
    }

    /** A message naming a list arrives; the user taps its notification; the Vocabulary screen opens the quiz. */
    static QuizzActivity quizFromNotification(String listId) throws Exception {
        launch();
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Today's quiz");
        message.putString("section", "1");
        message.putString("listid", listId);
        Robolectric.setupService(SKNotificationService.class).onMessageReceived(new RemoteMessage(message));
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(nm).getNotification(950).contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        AppStart.idle();
        return follow(main, QuizzActivity.class);
    }

    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static QuizzQuestion question(QuizzActivity quiz) {
        Fragment f = shown(quiz);
        Bundle a = f == null || f.getView() == null ? null : f.getArguments();
        return a == null || !a.containsKey("key_data") ? null : ((QuizzResponse) a.getSerializable("key_data")).getQues();
    }

    /** Skips until a question with four options is up. */
    static QuizzQuestion optionQuestion(QuizzActivity quiz) {
        for (int i = 0; i < 30; i++) {
            QuizzQuestion q = question(quiz);
            if (q != null && shown(quiz) instanceof BaseQuizFragment) {
                return q;
            }
            if (q != null) {
                shown(quiz).requireView().findViewById(R.id.skip).performClick();
            }
            AppStart.waitUntil(() -> question(quiz) != q && question(quiz) != null);
        }
        throw new AssertionError("no option question");
    }

    static TextView option(QuizzActivity quiz, String text) {
        View root = shown(quiz).requireView();
        for (int id : new int[]{R.id.option_a, R.id.option_b, R.id.option_c, R.id.option_d}) {
            TextView o = root.findViewById(id);
            if (o.getText().toString().startsWith(text)) {
                return o;
            }
        }
        throw new AssertionError(text);
    }

    /** Taps the option and waits for the verdict (the option turns green or red). */
    static TextView answer(QuizzActivity quiz, String text) {
        TextView o = option(quiz, text);
        o.performClick();
        AppStart.waitUntil(() -> o.getBackground() instanceof TransitionDrawable);
        idleFor(Duration.ofMillis(100));
        return o;
    }

    static QuizzQuestion answerRight(QuizzActivity quiz) {
        QuizzQuestion q = optionQuestion(quiz);
        answer(quiz, Words.answer(q));
        return q;
    }

    /** Answers right, lets the verdict show for its 2.2 s, and waits for what comes next. */
    static void answerRightAndGoOn(QuizzActivity quiz) {
        QuizzQuestion q = answerRight(quiz);
        idleFor(Duration.ofMillis(2300));
        AppStart.waitUntil(() -> question(quiz) != q && question(quiz) != null || dialog(quiz, DialogFragment.class) != null);
    }

    static void answerWrongAndSkip(QuizzActivity quiz) {
        QuizzQuestion q = optionQuestion(quiz);
        answer(quiz, q.getOptions().get(q.getOptions().get(0).equals(Words.answer(q)) ? 1 : 0));
        shown(quiz).requireView().findViewById(R.id.skip).performClick();
        AppStart.waitUntil(() -> question(quiz) != q && question(quiz) != null || dialog(quiz, DialogFragment.class) != null);
    }

    /** Types the right answer into the letter boxes and submits it; returns the answer. */
    static String typeRight(QuizzActivity quiz) {
        View root = shown(quiz).requireView();
        String answer = Words.typed(question(quiz));
        List<EditText> boxes = boxes(root, new ArrayList<>());
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i).getText().length() == 0) {
                boxes.get(i).setText(boxes.size() == 1 ? answer : String.valueOf(answer.charAt(i)));
            }
        }
        root.findViewById(R.id.submit).performClick();
        AppStart.waitUntil(() -> text(root, R.id.show_message).equals(quiz.getString(R.string.correct_answer)));
        return answer;
    }

    private static List<EditText> boxes(View view, List<EditText> boxes) {
        if (view instanceof EditText) {
            boxes.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            boxes(((ViewGroup) view).getChildAt(i), boxes);
        }
        return boxes;
    }

    /** Picks the quiz menu item; returns the next question it brings. */
    static QuizzQuestion menu(QuizzActivity quiz, int item) {
        QuizzQuestion before = question(quiz);
        shadowOf(quiz).clickMenuItem(item);
        AppStart.waitUntil(() -> question(quiz) != null && question(quiz) != before);
        return question(quiz);
    }

    /** Quiz menu, Game: the type picked on its sheet; returns the next question. */
    static QuizzQuestion pickType(QuizzActivity quiz, String type) {
        QuizzQuestion before = question(quiz);
        shadowOf(quiz).clickMenuItem(R.id.game);
        AppStart.idle();
        ViewGroup modes = dialog(quiz, ModeSelectSheet.class).requireView().findViewById(R.id.ll_modes);
        for (int i = 0; i < modes.getChildCount(); i++) {
            if (((TextView) modes.getChildAt(i)).getText().toString().equals(type)) {
                modes.getChildAt(i).performClick();
            }
        }
        AppStart.waitUntil(() -> question(quiz) != null && question(quiz) != before);
        return question(quiz);
    }

    /** Lets the quiz clock run, going on (Play) at each pause popup. */
    static void playOn(QuizzActivity quiz, int seconds) {
        for (int i = 0; i < seconds; i += 30) {
            idleFor(Duration.ofSeconds(30));
            if (dialog(quiz, PausePopup.class) != null) {
                click(dialog(quiz, PausePopup.class), R.id.view_play);
            }
        }
    }

    /** Taps the view of the fragment (a popup's button). */
    static void click(Fragment f, int id) {
        f.requireView().findViewById(id).performClick();
        AppStart.idle();
    }

    static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(Fragment f, int id) {
        return text(f.requireView(), id);
    }

    /** Watch ad on the offer: the ad stand-in has none, and the same offer comes back. */
    static <T extends Fragment> void watchAdInVain(FragmentActivity activity, Class<T> offer) {
        T first = dialog(activity, offer);
        first.requireView().findViewById(R.id.tv_watch_ad).performClick();
        AppStart.waitUntil(() -> dialog(activity, offer) != null && dialog(activity, offer) != first);
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A member who signed up and followed the activation link; returns the email. */
    static String newMember(String name) {
        try {
            AppStart.startServer();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        String email = "q14." + name.toLowerCase() + "." + System.nanoTime() + "@example.org";
        call("POST", "api/v1/member", "{\"email\":\"" + email + "\",\"password\":\"secret77\",\"screen_name\":\"" + name + "\"}", null, null);
        StandInServer.confirmMember(email);
        return email;
    }

    /** Logs in on the app's own login screen, which the last tap opened. */
    static void logIn(Activity from, String email) {
        RegistrationActivity reg = follow(from, RegistrationActivity.class);
        View form = reg.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LoginFragment).findFirst().get().requireView();
        ((EditText) form.findViewById(R.id.user_email)).setText(email);
        ((EditText) form.findViewById(R.id.user_password)).setText("secret77");
        form.findViewById(R.id.btn_login).performClick();
        AppStart.waitUntil(reg::isFinishing);
    }

    /** The member, on another device, answers questions of the list right today, taking the seconds for each. */
    static void playElsewhere(String email, String listId, int answers, int seconds) {
        String auth = "Bearer " + new Gson().fromJson(call("POST", "api/v1/authenticate",
                "{\"username\":\"" + email + "\",\"password\":\"secret77\"}", null, null), JsonObject.class).get("jwt").getAsString();
        for (int i = 0; i < answers; i++) {
            QuizzQuestion q = new Gson().fromJson(call("GET", "lists/list/" + listId + "/quiz?mode=1", null, "Authorization", auth), QuizzResponse.class).getQues();
            call("POST", "lists/list/" + listId + "/quiz", new Gson().toJson(new AnswerDetails(q.getType(), Words.answer(q), seconds, q.getId(), q.getId2(), 0)),
                    "Authorization", auth);
        }
    }

    /** From the start: a list's sheet, Login, and the member logs in on the app's login screen. */
    static MainActivity logInFromSheet(String email, int card) throws Exception {
        MainActivity main = launch();
        openListSheet(main, card).getDialog().findViewById(R.id.btn_login).performClick();
        logIn(main, email);
        return main;
    }

    /** The like (1) or dislike (-1) the quiz player of this session gave the list, as the server keeps it. */
    static int likeOf(String listId, String tid) {
        JsonObject lists = new Gson().fromJson(call("GET", "lists/user?lid=" + listId, null, "X-tid", tid), JsonObject.class);
        return lists.getAsJsonArray("lists").get(0).getAsJsonObject().get("like").getAsInt();
    }

    private static String call(String method, String path, String json, String header, String value) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Content-Type", "application/json");
            if (header != null) {
                c.setRequestProperty(header, value);
            }
            if (json != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            }
            return new String((c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The dictionary's words (the server's data set), as a user who knows them. */
    static final class Words {
        String en, kok;
        List<String> def = new ArrayList<>(), syn = new ArrayList<>(), ant = new ArrayList<>();
        private static List<Words> all;

        private static synchronized List<Words> all() {
            if (all == null) {
                JsonReader r = new JsonReader(new InputStreamReader(
                        QuizzSteps.class.getResourceAsStream("/standin/server/data/entries.json"), StandardCharsets.UTF_8));
                r.setLenient(true);
                all = new Gson().fromJson(r, new TypeToken<List<Words>>() { }.getType());
            }
            return all;
        }

        private boolean asked(QuizzQuestion q) {
            return q.getType() == 5 ? def.contains(q.getDef()) : q.getWord().equals(en) || q.getWord().equals(kok);
        }

        /** Listen and picture (3, 4) are answered by the word itself, the others by a word or meaning given for it. */
        private boolean answers(QuizzQuestion q, String text) {
            boolean self = text.equals(q.getWord());
            return q.getType() == 3 || q.getType() == 4 ? self
                    : !self && (def.contains(text) || syn.contains(text) || ant.contains(text) || text.equals(en) || text.equals(kok));
        }

        static String answer(QuizzQuestion q) {
            for (String o : q.getOptions()) {
                if (all().stream().anyMatch(w -> w.asked(q) && w.answers(q, o))) {
                    return o;
                }
            }
            throw new AssertionError(q.getWord() + " " + q.getOptions());
        }

        /** The answer that fits a typed question's hint (given letters in place, "_" for the others). */
        static String typed(QuizzQuestion q) {
            String fits = q.getHint().replaceAll("([^_])", "\\\\Q$1\\\\E").replace('_', '.');
            for (Words w : all()) {
                List<String> said = new ArrayList<>(w.ant);
                said.addAll(w.syn);
                said.addAll(Arrays.asList(w.en, w.kok));
                for (String o : said) {
                    if (w.asked(q) && w.answers(q, o) && o.matches(fits)) {
                        return o;
                    }
                }
            }
            throw new AssertionError(q.getHint());
        }
    }
}
