package com.pelravo.android.games;

import static com.pelravo.android.games.GameScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.AppStart;
import com.pelravo.android.MainActivity;
import com.pelravo.android.crosswordgame.CrosswordCollectionActivity;
import com.pelravo.android.crosswordgame.CrosswordFragment;
import com.pelravo.android.crosswordgame.result.CollectionXwordResult;
import com.pelravo.android.crosswordgame.result.CrosswordTypeInfo;
import com.pelravo.android.quiz.QuizActivity;
import com.pelravo.dictionary.konkani.english.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** Crossword: the daily list and collections, a puzzle typed on its keyboard and checked, and its hints. */
@RunWith(RobolectricTestRunner.class)
public class CrosswordTest {

    private static QuizActivity openCrosswords(MainActivity main) {
        QuizActivity quiz = tapCard(main, homeStrip(main), 2);
        AppStart.waitUntil(() -> ((RecyclerView) quiz.findViewById(R.id.xword_collections_rv)).getAdapter().getItemCount() > 0);
        return quiz;
    }

    /** Opens puzzle n (from 0) of the "Easy crosswords" collection and waits for its grid. */
    private static CrosswordCollectionActivity openEasyPuzzle(QuizActivity quiz, int n) {
        tap(item(quiz.findViewById(R.id.xword_collections_rv), 0));
        CrosswordCollectionActivity coll = Robolectric.buildActivity(CrosswordCollectionActivity.class,
                shadowOf(quiz).getNextStartedActivity()).setup().get();
        AppStart.waitUntil(() -> shows(coll, "Puzzle 1"));
        tap(item(coll.findViewById(R.id.crossword_list_rv), n));
        AppStart.waitUntil(() -> coll.findViewById(R.id.crossword).findViewById(0) != null);
        later(100); // the grid shows with its first clue selected
        return coll;
    }

    /** The cell at row, col of a size x size grid (cell ids are row * size + col). */
    private static TextView cell(Activity a, int size, int row, int col) {
        return a.findViewById(R.id.crossword).findViewById(row * size + col);
    }

    private static ImageView crossOf(TextView cell) {
        return (ImageView) ((ViewGroup) cell.getParent()).getChildAt(2);
    }

    private static void type(Activity a, String letters) {
        for (char c : letters.toCharArray())
            tap(item(a.findViewById(R.id.rv_keyboard), a.getString(R.string.keyboard_key).indexOf(c)).findViewById(R.id.letter));
    }

    @Test
    public void dailyListShowsLocksAndCollectionsOpenTheirPuzzles() throws Exception {
        QuizActivity quiz = openCrosswords(launch());
        RecyclerView daily = quiz.findViewById(R.id.daily_crossword_rv);
        assertEquals(7, daily.getAdapter().getItemCount());
        assertTrue(((TextView) item(daily, 0).findViewById(R.id.quiz_type_tv)).getText().toString().matches("\\d\\d \\w{3} \\d{4}\\n"));
        assertEquals(View.INVISIBLE, item(daily, 0).findViewById(R.id.iv_status).getVisibility());
        // older puzzles are for Premium members: an unpaid member sees the lock and is asked to subscribe
        assertEquals(View.VISIBLE, item(daily, 5).findViewById(R.id.iv_status).getVisibility());
        tap(item(daily, 5));
        assertEquals(quiz.getString(R.string.unlock_puzzles), dialogMessage());
        assertNull(shadowOf(quiz).getNextStartedActivity());
        dialogButton(DialogInterface.BUTTON_NEGATIVE);

        CrosswordCollectionActivity coll = openEasyPuzzle(quiz, 0);
        AppStart.show(coll, "crossword");
        assertEquals(4, ((ViewGroup) ((ViewGroup) coll.findViewById(R.id.crossword)).getChildAt(0)).getChildCount());
        assertEquals("A small vessel for travelling on water (होडी)", text(coll, R.id.clueTv));
    }

    @Test
    public void typedAnswersAreCheckedAfterLoginAndHintsFollowTheGate() throws Exception {
        CrosswordCollectionActivity coll = openEasyPuzzle(openCrosswords(launch()), 0); // BOAT / A##E / TUNA / S##R
        type(coll, "BOAT");
        assertEquals("A large sea fish often sold in tins", text(coll, R.id.clueTv));
        type(coll, "TUNX");
        menu(coll, R.id.check_ans);
        // a guest logs in first; the check then runs
        assertEquals(coll.getString(R.string.log_in_required_for_crossword), dialogMessage());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent login = logIn(coll, newMember());
        shadowOf(coll).receiveResult(login, Activity.RESULT_OK, new Intent());
        AppStart.waitUntil(() -> crossOf(cell(coll, 4, 2, 3)).getDrawable() != null);
        int plain = cell(coll, 4, 3, 0).getCurrentTextColor();
        assertTrue(cell(coll, 4, 0, 0).getCurrentTextColor() != plain && cell(coll, 4, 2, 2).getCurrentTextColor() != plain);
        assertNull(crossOf(cell(coll, 4, 2, 2)).getDrawable());

        // a puzzle's first letter hint is free: the selected cell gets its letter
        tap(cell(coll, 4, 1, 0));
        menu(coll, R.id.hint_char);
        AppStart.waitUntil(() -> "A".equals(cell(coll, 4, 1, 0).getText().toString()));
        // the next one, and any word hint, asks for an ad (none is served here) or Premium
        tap(cell(coll, 4, 3, 0));
        menu(coll, R.id.hint_char);
        assertEquals(coll.getString(R.string.ad_note), dialogMessage());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", cell(coll, 4, 3, 0).getText().toString());
        menu(coll, R.id.hint_word);
        assertEquals(coll.getString(R.string.ad_note), dialogMessage());
    }

    /** What the app's subscribers throw (EventBus logs it and hands it on instead of crashing). */
    public static class Failures {
        final List<Throwable> seen = new ArrayList<>();

        @Subscribe
        public void on(SubscriberExceptionEvent e) {
            seen.add(e.throwable);
        }
    }

    @Test
    public void revealedLettersAndWordsLandOnTheirOwnCellsAndStopAtBlocks() throws Exception {
        MainActivity main = launch();
        logInFromHome(main);
        CrosswordCollectionActivity coll = openEasyPuzzle(openCrosswords(main), 2); // SUN#A / E#O#N / ART#T / ##E## / #####
        Failures failures = new Failures();
        EventBus.getDefault().register(failures);
        tap(cell(coll, 5, 2, 4));
        menu(coll, R.id.hint_char);
        AppStart.waitUntil(() -> "T".equals(cell(coll, 5, 2, 4).getText().toString()));

        // word hints, as a reward or Premium lets them through: each word ends at its block
        CrosswordFragment screen = (CrosswordFragment) coll.getSupportFragmentManager().findFragmentById(R.id.container);
        String id = screen.getArguments().getString("xwordId");
        screen.repository.revealWord(id, 1, 'a');
        screen.repository.revealWord(id, 4, 'a');
        screen.repository.revealWord(id, 2, 'd');
        AppStart.waitUntil(() -> "E".equals(cell(coll, 5, 3, 2).getText().toString()) && "A".equals(cell(coll, 5, 2, 0).getText().toString())
                && "S".equals(cell(coll, 5, 0, 0).getText().toString()));
        StringBuilder rows = new StringBuilder();
        for (int r = 0; r < 5; r++, rows.append('/'))
            for (int c = 0; c < 5; c++) rows.append(cell(coll, 5, r, c).getText().length() == 0 ? "." : cell(coll, 5, r, c).getText());
        assertEquals("SUN../..O../ART.T/..E../...../", rows.toString());
        assertTrue(failures.seen.toString(), failures.seen.isEmpty());
    }

    @Test
    public void aKeyTappedAsTheKeyboardSwitchesToNumbersIsIgnored() throws Exception {
        CrosswordCollectionActivity coll = openEasyPuzzle(openCrosswords(launch()), 0);
        RecyclerView keyboard = coll.findViewById(R.id.rv_keyboard);
        String keys = coll.getString(R.string.keyboard_key);
        View toggle = item(keyboard, keys.indexOf('+')).findViewById(R.id.letter), b = item(keyboard, keys.indexOf('B')).findViewById(R.id.letter);
        touch(toggle, b); // B lands while the letter keys are being replaced by the number keys
        assertEquals("", cell(coll, 4, 0, 0).getText().toString());
        assertEquals("ABC", ((TextView) item(keyboard, keyboard.getAdapter().getItemCount() - 2).findViewById(R.id.letter)).getText().toString());
    }

    /** The crossword lists' server replies, whoever else receives them. */
    public static class Replies {
        int seen;

        @Subscribe
        public void on(CrosswordTypeInfo e) {
            seen++;
        }

        @Subscribe
        public void on(CollectionXwordResult e) {
            seen++;
        }
    }

    @Test
    public void listsWhoseReplyCameWhileTheUserWasAwayShowOnReturn() throws Exception {
        MainActivity main = launch();
        Replies replies = new Replies();
        EventBus.getDefault().register(replies);
        // the stand-in answers under its own lock: held, the reply comes only after the user has left
        Object server = ReflectionHelpers.getStaticField(StandInServer.class, "current");
        tap(item(homeStrip(main), 2).findViewById(R.id.quiz_ll));
        ActivityController<QuizActivity> games;
        synchronized (server) {
            games = Robolectric.buildActivity(QuizActivity.class, shadowOf(main).getNextStartedActivity()).setup().pause().stop();
        }
        AppStart.waitUntil(() -> replies.seen == 1);
        games.start().resume();
        RecyclerView collections = games.get().findViewById(R.id.xword_collections_rv);
        AppStart.waitUntil(() -> collections.getAdapter().getItemCount() > 0);

        tap(item(collections, 0));
        ActivityController<CrosswordCollectionActivity> coll;
        synchronized (server) {
            coll = Robolectric.buildActivity(CrosswordCollectionActivity.class, shadowOf(games.get()).getNextStartedActivity()).setup().pause().stop();
        }
        AppStart.waitUntil(() -> replies.seen == 3);
        coll.start().resume();
        AppStart.waitUntil(() -> shows(coll.get(), "Puzzle 1"));
        assertEquals(View.GONE, coll.get().findViewById(R.id.quiz_fetch_progress).getVisibility());
    }
}
