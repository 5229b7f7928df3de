package com.pelravo.android.vocabularyquizz;

import static com.pelravo.android.vocabularyquizz.QuizzSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.AppStart;
import com.pelravo.android.MainActivity;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.vocabularyquizz.popup.ExtendTimePopup;
import com.pelravo.android.vocabularyquizz.popup.PausePopup;
import com.pelravo.android.vocabularyquizz.popup.RechargeDialog;
import com.pelravo.android.vocabularyquizz.popup.PlayDialog;
import com.pelravo.android.vocabularyquizz.popup.PlayLimitDialog;
import com.pelravo.android.vocabularyquizz.popup.ResultDialog;
import com.pelravo.android.vocabularyquizz.popup.SocialPopup;
import com.pelravo.android.vocabularyquizz.popup.WatchAdPopup;
import com.pelravo.android.vocabularyquizz.model.QuizzQuestion;
import com.pelravo.dictionary.konkani.english.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The list quiz from the start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class QuizzJobsTest {

    @Test
    public void quizChecksTheAnswerScoresAndShowsTheMeaning() throws Exception {
        QuizzActivity quiz = openQuiz(0);
        assertTrue(text(quiz, R.id.tv1), text(quiz, R.id.tv1).matches("00:(10:00|09:5\\d)"));
        assertEquals("0", text(quiz, R.id.tv2));
        assertEquals("5", text(quiz, R.id.tv_streak));

        shadowOf(quiz).clickMenuItem(R.id.meaning);
        QuizzQuestion q = answerRight(quiz);
        assertEquals("10", text(quiz, R.id.tv2));
        assertEquals("4", text(quiz, R.id.tv_streak));

        idleFor(Duration.ofMillis(2300));
        View meaning = shown(quiz).requireView();
        assertTrue(shown(quiz) instanceof QuizzWordFragment);
        assertEquals(Words.answer(q), text(meaning, R.id.tv_ans));

        meaning.findViewById(R.id.ib_next).performClick();
        AppStart.waitUntil(() -> question(quiz) != null);
        assertNotSame(q, question(quiz));
    }

    @Test
    public void timerPausesEveryThirtySecondsAndRunsOut() throws Exception {
        QuizzActivity quiz = openQuiz(1);
        answerRightAndGoOn(quiz);
        QuizzQuestion q = optionQuestion(quiz);

        idleFor(Duration.ofSeconds(30));
        assertTrue(text(quiz, R.id.tv1), text(quiz, R.id.tv1).matches("00:09:[23]\\d"));
        click(dialog(quiz, PausePopup.class), R.id.view_play);
        playOn(quiz, 570);
        assertEquals("00:00:01", text(quiz, R.id.tv1));

        // Time is up: the next tap ends the day's session.
        option(quiz, q.getOptions().get(0)).performClick();
        AppStart.idle();
        ResultDialog result = dialog(quiz, ResultDialog.class);
        assertEquals("Today's Session Complete!\n 1 words learned", text(result, R.id.tv_message));
    }

    @Test
    public void clockStaysStoppedBehindThePausePopupWhenTheUserLeavesAndComesBack() throws Exception {
        QuizzActivity quiz = openQuiz(1);
        idleFor(Duration.ofSeconds(30));
        String paused = text(quiz, R.id.tv1);
        controller(quiz).pause().stop();
        controller(quiz).start().resume();
        idleFor(Duration.ofSeconds(10));
        assertEquals(paused, text(quiz, R.id.tv1));

        // Play charges the pause's 30 seconds once.
        click(dialog(quiz, PausePopup.class), R.id.view_play);
        assertTrue(text(quiz, R.id.tv1), text(quiz, R.id.tv1).matches("00:09:[23]\\d"));
    }

    @Test
    public void moreTimeOffersRebuiltByTurningTheDeviceCloseOnCancel() throws Exception {
        String email = newMember("Kiran");
        playElsewhere(email, "f3", 5, 120); // the day's quiz time
        QuizzActivity quiz = startQuiz(logInFromSheet(email, 2), 2);
        AppStart.waitUntil(() -> dialog(quiz, ExtendTimePopup.class) != null);

        // Turned: the offers come back rebuilt; Cancel on each in turn, and the quiz closes.
        QuizzActivity turned = controller(quiz).recreate().get();
        for (Fragment offer : turned.getSupportFragmentManager().getFragments()) {
            if (offer instanceof ExtendTimePopup) {
                click(offer, R.id.tv_cancel);
            }
        }
        assertTrue(turned.isFinishing());
    }

    @Test
    public void completedListLeadsThroughResultSocialPlayAndPlayLimit() throws Exception {
        QuizzActivity quiz = openQuiz(3); // "Action verbs": six words, each learnt after two right answers
        assertEquals(7, pickType(quiz, "Words").getType());
        while (dialog(quiz, ResultDialog.class) == null) {
            answerRightAndGoOn(quiz);
        }
        ResultDialog result = dialog(quiz, ResultDialog.class);
        assertTrue(text(result, R.id.tv_message).startsWith("Quiz Complete! "));
        click(result, R.id.tv_next);

        SocialPopup social = dialog(quiz, SocialPopup.class);
        click(social, R.id.tv_next);

        PlayDialog play = dialog(quiz, PlayDialog.class);
        assertEquals("100%", text(play, R.id.tv_percent));
        assertEquals(View.VISIBLE, play.requireView().findViewById(R.id.ll_like).getVisibility());
        click(play, R.id.ib_like);
        AppStart.waitUntil(() -> likeOf("f4", PrefsManager.getInstance(quiz).getQuizzSession()) == 1);

        PlayLimitDialog limit = dialog(quiz, PlayLimitDialog.class);
        RecyclerView rows = limit.requireView().findViewById(R.id.recycler);
        assertTrue(rows.getAdapter().getItemCount() >= 12);
        for (int i = 0; i < rows.getChildCount(); i++) { // translation rows: the word asked and the answer given
            View row = rows.getChildAt(i);
            assertTrue(text(row, R.id.tv_q).length() > 0 && text(row, R.id.tv_ans).length() > 0);
        }
        click(limit, R.id.tv_next);

        // Unpaid: the interstitial (none comes), the watch-ad offer; Next leaves.
        WatchAdPopup offer = dialog(quiz, WatchAdPopup.class);
        click(offer, R.id.tv_next);
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void sessionUsedUpElsewhereEndsTheQuizWithAnOfferOfMoreTime() throws Exception {
        String email = newMember("Asha");
        playElsewhere(email, "f3", 5, 120); // the day's 600 s of quiz time
        MainActivity main = logInFromSheet(email, 2);
        QuizzActivity quiz = startQuiz(main, 2);

        // Unpaid, nothing answered here: more time for an ad (none comes).
        AppStart.waitUntil(() -> dialog(quiz, ExtendTimePopup.class) != null);
        watchAdInVain(quiz, ExtendTimePopup.class);
        click(dialog(quiz, ExtendTimePopup.class), R.id.tv_cancel);
        assertTrue(quiz.isFinishing());

        // The same day, the quiz opens on the session's end.
        QuizzActivity again = startQuiz(main, 2);
        AppStart.idle();
        assertTrue(dialog(again, ExtendTimePopup.class) != null);
    }

    @Test
    public void dailyLimitEndsTheDayThenOffersAnAdForMoreQuestions() throws Exception {
        QuizzActivity quiz = openQuiz(2);
        while (dialog(quiz, DialogFragment.class) == null) {
            answerWrongAndSkip(quiz);
        }
        ResultDialog result = dialog(quiz, ResultDialog.class);
        assertEquals("Today’s quiz questions limit is over! \n 0 words learned", text(result, R.id.tv_message));

        // Reopened the same day: more questions for an ad (none comes).
        QuizzActivity again = startQuiz(home, 2);
        AppStart.waitUntil(() -> dialog(again, RechargeDialog.class) != null);
        watchAdInVain(again, RechargeDialog.class);
        click(dialog(again, RechargeDialog.class), R.id.tv_cancel);
        assertTrue(again.isFinishing());
    }

    @Test
    public void pictureQuestionsImageIsReported() throws Exception {
        QuizzActivity quiz = openQuiz(0);
        pickType(quiz, "Pictures");
        assertTrue(shown(quiz) instanceof PictureQuizFragment);
        View report = shown(quiz).requireView().findViewById(R.id.report);
        AppStart.waitUntil(() -> report.getVisibility() == View.VISIBLE);
        report.performClick();
        AppStart.idle();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.waitUntil(() -> ShadowAlertDialog.getLatestDialog() != confirm);
        AlertDialog info = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(quiz.getString(R.string.successfully_reported), ((TextView) info.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void quizMenuSwitchesModesAndSettingsAndOpensSummaryAndLeaderboard() throws Exception {
        QuizzActivity quiz = openQuiz(0);
        Menu menu = ((Toolbar) quiz.findViewById(R.id.toolbar)).getMenu();

        assertEquals(2, menu(quiz, R.id.text).getMode());
        assertEquals(1, menu(quiz, R.id.choice).getMode());
        assertEquals(6, pickType(quiz, "Meanings").getType());
        assertTrue(text(shown(quiz), R.id.word_question).endsWith(" means"));

        shadowOf(quiz).clickMenuItem(R.id.sound);
        shadowOf(quiz).clickMenuItem(R.id.meaning);
        assertEquals("Enable Sound Hide Meaning", menu.findItem(R.id.sound).getTitle() + " " + menu.findItem(R.id.meaning).getTitle());
        assertFalse(PrefsManager.getInstance(quiz).isSoundEnabled());
        assertTrue(PrefsManager.getInstance(quiz).isQuizzShowMeaning());

        shadowOf(quiz).clickMenuItem(R.id.summary);
        assertEquals(quiz.getString(R.string.login_to_continue), text(follow(quiz, SummaryActivity.class), R.id.error_message));
        shadowOf(quiz).clickMenuItem(R.id.leaderboard);
        LeaderBoardActivity board = follow(quiz, LeaderBoardActivity.class); // a guest is asked to log in
        AppStart.waitUntil(() -> text(board, R.id.tv_label).equals(quiz.getString(R.string.login_to_join_the_leaderboard)));
    }

    @Test
    public void quizStartsFromANotificationsList() throws Exception {
        QuizzActivity quiz = quizFromNotification("f2");
        AppStart.waitUntil(() -> question(quiz) != null);
        answerRight(quiz);
        assertEquals("10", text(quiz, R.id.tv2));
    }

    @Test
    public void backLeavesTheQuizAfterTheInterstitialOnceTenQuestionsWereAsked() throws Exception {
        QuizzActivity quiz = openQuiz(2);
        for (int i = 0; i < 10; i++) {
            answerWrongAndSkip(quiz);
        }
        quiz.onBackPressed();
        AppStart.idle();
        assertTrue(quiz.isFinishing());
    }
}
