package com.pelravo.android.vocabularyquizz;

import static com.pelravo.android.vocabularyquizz.QuizzSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelravo.android.AppStart;
import com.pelravo.android.MainActivity;
import com.pelravo.android.vocabularyquizz.model.QuizzQuestion;
import com.pelravo.dictionary.konkani.english.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The list quiz's rules and error paths. */
@RunWith(RobolectricTestRunner.class)
public class QuizzRulesTest {

    @Test
    public void wrongAnswersCostTriesAndTheStreakWhileFiveRightEarnTheBonus() throws Exception {
        QuizzActivity quiz = openQuiz(2);
        answerRightAndGoOn(quiz);
        assertEquals("4", text(quiz, R.id.tv_streak));

        // Three wrong tries: each marked, the streak gone, no points; the last option is then shown as right.
        QuizzQuestion q = optionQuestion(quiz);
        String right = Words.answer(q);
        for (String option : q.getOptions()) {
            if (!option.equals(right)) {
                TextView tried = answer(quiz, option);
                assertFalse(tried.isClickable());
                assertTrue(option(quiz, right).isClickable());
            }
        }
        assertEquals("10", text(quiz, R.id.tv2));
        assertEquals("5", text(quiz, R.id.tv_streak));
        answer(quiz, right);
        assertEquals("10", text(quiz, R.id.tv2));
        idleFor(Duration.ofMillis(2300));
        AppStart.waitUntil(() -> question(quiz) != q && question(quiz) != null);

        // Five right in a row: 5 x 10 points and a bonus of 20.
        for (int i = 0; i < 5; i++) {
            answerRightAndGoOn(quiz);
        }
        AlertDialog bonus = (AlertDialog) ShadowAlertDialog.getLatestDialog(); // the bonus popup
        assertEquals("You have earned 20 extra bonus! Keep going..", ((TextView) bonus.findViewById(R.id.tv_bonus)).getText().toString());
        assertEquals("80", text(quiz, R.id.tv2));
    }

    @Test
    public void typedAnswerIsCheckedAndShownOnTheMeaningScreenAsTyped() throws Exception {
        QuizzActivity quiz = openQuiz(0);
        shadowOf(quiz).clickMenuItem(R.id.meaning);
        assertEquals(2, menu(quiz, R.id.text).getMode());

        // A skip shows no meaning: straight to the next question (until one with letter boxes).
        while (shown(quiz).getClass() != ReverseQuestionFragment.class) {
            QuizzQuestion skipped = question(quiz);
            shown(quiz).requireView().findViewById(R.id.skip).performClick();
            AppStart.waitUntil(() -> question(quiz) != null && question(quiz) != skipped);
        }

        String typed = typeRight(quiz);
        idleFor(Duration.ofMillis(2300));
        assertTrue(shown(quiz) instanceof QuizzWordFragment);
        assertEquals(typed, text(shown(quiz), R.id.tv_ans));

        // Spelling (hear the word, type it): the meaning screen's title is the word typed.
        pickType(quiz, "Spelling");
        assertTrue(shown(quiz) instanceof SpellingBeeFragment);
        typed = typeRight(quiz);
        idleFor(Duration.ofMillis(2300));
        assertEquals(typed, text(shown(quiz), R.id.tv_title));
        assertEquals(typed, text(shown(quiz), R.id.tv_ans));
    }

    @Test
    public void submitTappedAgainAfterTheLastTryShowsTheMeaningOnceWithTheAnswerAsTyped() throws Exception {
        QuizzActivity quiz = openQuiz(0);
        shadowOf(quiz).clickMenuItem(R.id.meaning);
        menu(quiz, R.id.text);
        while (shown(quiz).getClass() != ReverseQuestionFragment.class) {
            QuizzQuestion skipped = question(quiz);
            shown(quiz).requireView().findViewById(R.id.skip).performClick();
            AppStart.waitUntil(() -> question(quiz) != null && question(quiz) != skipped);
        }

        // A wrong answer submitted three times, then Submit once more while "Attempts exhausted" shows.
        View root = shown(quiz).requireView();
        ViewGroup boxes = root.findViewById(R.id.ll_ans);
        StringBuilder typed = new StringBuilder();
        for (int i = 0; i < boxes.getChildCount(); i++) {
            EditText box = (EditText) boxes.getChildAt(i);
            if (box.length() == 0) {
                box.setText("q");
            }
            typed.append(box.getText());
        }
        for (int i = 0; i < 3; i++) {
            root.findViewById(R.id.submit).performClick();
            AppStart.waitUntil(() -> !text(root, R.id.show_message).equals("Checking.."));
        }
        assertEquals("Attempts exhausted", text(root, R.id.show_message));
        idleFor(Duration.ofSeconds(1));
        root.findViewById(R.id.submit).performClick();
        idleFor(Duration.ofMillis(2300));
        assertTrue(shown(quiz) instanceof QuizzWordFragment);
        assertEquals(typed.toString(), text(shown(quiz), R.id.tv_ans));
    }

    @Test
    public void lockedListCannotBePlayedAndGuestsGetNoSummary() throws Exception {
        // A notification's list that is for Premium members only.
        QuizzActivity quiz = quizFromNotification("f7");
        AppStart.waitUntil(() -> quiz.findViewById(R.id.view_error).isShown());
        AlertDialog notPossible = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("This list is for Premium members.", text(quiz, R.id.tv_message));
        assertEquals("This list is for Premium members.", ((TextView) notPossible.findViewById(android.R.id.message)).getText().toString());
        notPossible.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppStart.idle();
        assertTrue(quiz.isFinishing());

        // A guest's Summary button on a list's sheet.
        MainActivity main = home;
        openListSheet(main, 0).getDialog().findViewById(R.id.btn_summary).performClick();
        assertEquals("Please login to see summary", ShadowToast.getTextOfLatestToast());
    }
}
