package com.pelravo.android.games;

import static com.pelravo.android.games.GameScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.AppStart;
import com.pelravo.android.MainActivity;
import com.pelravo.android.antonyms.model.AntSynQuestion;
import com.pelravo.android.gamedashboard.DashboardActivity;
import com.pelravo.android.pictureguess.model.PictureQuestion;
import com.pelravo.android.prefs.ApiUrlStore;
import com.pelravo.android.quiz.QuizActivity;
import com.pelravo.android.quiz.QuizResultFragment;
import com.pelravo.android.quiz.QuizTypeFragment;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.wordguess.model.WordQuestion;
import com.pelravo.dictionary.konkani.english.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.server.StandInServer;

/**
 * The games hub, the word games played from Home's games strip as a user plays them, the result screen, and the
 * rules the games rest on (answer checks, scoring, tries, pauses, guest gates, error replies).
 */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {
    /** Titles and icons of the games in QuizActivity's order of positions. */
    private static final int[] TITLES = {R.string.spelling_bee, R.string.picture_guess, R.string.crossword, R.string.word_polygon,
            R.string.word_guess, R.string.word_game, R.string.antonyms, R.string.synonym};
    private static final int[] ICONS = {R.drawable.ic_spell_bee, R.drawable.ic_picture_guess, R.drawable.ic_crossword, R.drawable.ic_polygon,
            R.drawable.ic_word_guess, R.drawable.ic_word_game, R.drawable.ic_antonyms, R.drawable.ic_synonyms};

    /** The icons are plain shapes, one colour per game. */
    private static int colour(Drawable icon) {
        return ((GradientDrawable) icon).getColor().getDefaultColor();
    }

    /** Every card shows its own game's name and icon, and opens that game. */
    private static void checkCards(MainActivity main, RecyclerView list) {
        assertEquals(8, list.getAdapter().getItemCount());
        for (int i = 0; i < 8; i++) {
            View card = item(list, i);
            assertEquals(main.getString(TITLES[i]), ((TextView) card.findViewById(R.id.quiz_type_tv)).getText().toString());
            assertEquals("icon of card " + i, colour(ResourcesCompat.getDrawable(main.getResources(), ICONS[i], main.getTheme())),
                    colour(((ImageView) card.findViewById(R.id.quiz_type_icon)).getDrawable()));
        }
        for (int i : new int[]{0, 7}) {
            QuizActivity quiz = tapCard(main, list, i);
            assertEquals(main.getString(TITLES[i]), quiz.getSupportActionBar().getTitle());
        }
    }

    @Test
    public void homeStripAndGamesScreenShowEveryGameWithItsIcon() throws Exception {
        MainActivity main = launch();
        checkCards(main, homeStrip(main));

        tap(main.findViewById(R.id.title_games));
        assertTrue(screen(main) instanceof QuizTypeFragment);
        AppStart.show(main, "games");
        checkCards(main, main.findViewById(R.id.quiz_type_rv));
        tap(main.findViewById(R.id.dashboard));
        assertEquals(DashboardActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void languageBadgeShowsTheChosenLanguage() throws Exception {
        QuizActivity quiz = openGame(5);
        AppStart.idle();
        TextView badge = quiz.findViewById(R.id.language_badge);
        assertEquals("kok", badge.getText().toString());
        tap((View) badge.getParent());
        tap(item(ShadowDialog.getLatestDialog().findViewById(R.id.language_rv), 0).findViewById(R.id.language));
        assertEquals("kok", quiz.getSharedPreferences("pelravo_cfg", 0).getString("whichLanguage", null));
        assertEquals("kok", badge.getText().toString());
    }

    @Test
    public void spellingBeeWordIsHeardTypedCheckedAndScored() throws Exception {
        MainActivity main = launch();
        logInFromHome(main);
        QuizActivity quiz = tapCard(main, homeStrip(main), 0);
        AppStart.waitUntil(() -> heard() != null);
        String word = heard();
        spell(quiz, word.toUpperCase());
        tap(quiz.findViewById(R.id.submit));
        assertEquals(quiz.getString(R.string.correct_answer), text(quiz, R.id.show_message));
        later(2200);
        assertEquals("Word: 2/5", text(quiz, R.id.tv_total_question));
        assertEquals("1/1", text(quiz, R.id.tv_score));
        AppStart.waitUntil(() -> !word.equals(heard()));
        for (int i = 0; i < 4; i++) {
            tap(quiz.findViewById(R.id.skip));
            later(0);
        }
        assertTrue(screen(quiz) instanceof QuizResultFragment);
        assertEquals(quiz.getString(R.string.your_total_point) + " 1/5", text(quiz, R.id.point_tv));
        AppStart.waitUntil(() -> progress("spellbee", PrefsManager.getInstance(quiz).getMemberId()).contains("\"correct\":1,"));
    }

    @Test
    public void pictureGuessTakesThePicturesWordAndReportsAPicture() throws Exception {
        QuizActivity quiz = openGame(1);
        AppStart.waitUntil(() -> quiz.findViewById(R.id.report).isShown());
        tap(option(quiz, ReflectionHelpers.<PictureQuestion>getField(screen(quiz), "currentQuestion").getWord()));
        assertEquals(quiz.getString(R.string.correct_answer), text(quiz, R.id.correct_answer));
        assertEquals("Score: 1/0", text(quiz, R.id.tv_score));
        later(1200);
        assertEquals("Pictures: 2/5", text(quiz, R.id.tv_total_question));
        AppStart.waitUntil(() -> quiz.findViewById(R.id.report).isShown());
        tap(quiz.findViewById(R.id.report));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        AppStart.waitUntil(() -> quiz.getString(R.string.successfully_reported).equals(dialogMessage()));
        // the fifth picture ends on the result screen, its answers in two columns
        for (int i = 2; i <= 5; i++) {
            tap(option(quiz, ReflectionHelpers.<PictureQuestion>getField(screen(quiz), "currentQuestion").getWord()));
            later(1200);
            if (i < 5) AppStart.waitUntil(() -> quiz.findViewById(R.id.report).isShown());
        }
        assertTrue(screen(quiz) instanceof QuizResultFragment);
        assertEquals(quiz.getString(R.string.your_total_point) + " 5/5", text(quiz, R.id.point_tv));
        assertEquals(5, ((RecyclerView) quiz.findViewById(R.id.result_rv)).getAdapter().getItemCount());
    }

    @Test
    public void pictureGuessCountsAWrongAnswerInTheScoreOnceItsFeedbackEnds() throws Exception {
        QuizActivity quiz = openGame(1);
        AppStart.waitUntil(() -> quiz.findViewById(R.id.report).isShown());
        String word = ReflectionHelpers.<PictureQuestion>getField(screen(quiz), "currentQuestion").getWord();
        tap(quiz.findViewById(text(quiz, R.id.option_a).equals(word) ? R.id.option_b : R.id.option_a));
        assertEquals(quiz.getString(R.string.correct_ans_is) + " " + word, text(quiz, R.id.correct_answer));
        later(1200);
        assertEquals("Pictures: 2/5", text(quiz, R.id.tv_total_question));
        assertEquals("Score: 0/1", text(quiz, R.id.tv_score));
    }

    @Test
    public void wordPolygonScoresEachRightWordAndKeepsItForTheMember() throws Exception {
        MainActivity main = launch();
        logInFromHome(main);
        QuizActivity quiz = tapCard(main, homeStrip(main), 3);
        AppStart.waitUntil(() -> quiz.findViewById(R.id.enter_tv).isShown());
        List<String> words = polygonWords(quiz);
        String word = words.get(0);
        for (char c : word.toCharArray()) tap(letterButton(quiz, c));
        tap(quiz.findViewById(R.id.enter_tv));
        assertEquals(quiz.getString(R.string.correct_answer), ShadowToast.getTextOfLatestToast());
        String score = "Score: " + (word.length() == 4 ? 1 : word.length());
        assertEquals(score, text(quiz, R.id.tv_score));
        assertEquals("Words answered: 1/" + words.size(), text(quiz, R.id.tv_word_answered));
        // sent to the server: the member's next visit shows the word found
        QuizActivity again = tapCard(main, homeStrip(main), 3);
        AppStart.waitUntil(() -> shows(again, "Words answered: 1/"));
        assertEquals(score, text(again, R.id.tv_score));
    }

    @Test
    public void wordGuessFillsTheBoxesFromTheKeyboardAndSkipsOneWordATime() throws Exception {
        QuizActivity quiz = openGame(4);
        AppStart.waitUntil(() -> shows(quiz, "Chances left: 4"));
        for (char c : guessWord(quiz).toCharArray()) if (!boxes(quiz).contains(String.valueOf(c))) tap(key(quiz, c));
        AppStart.waitUntil(() -> shows(quiz, quiz.getString(R.string.correct_answer)));
        later(3000);
        assertEquals("Score : 1/1", text(quiz, R.id.tv_score));
        // a quick double tap on Skip skips one word only
        View skip = quiz.findViewById(R.id.skip);
        skip.performClick();
        if (skip.isShown()) skip.performClick();
        later(0);
        assertEquals(" Word: 3/5", text(quiz, R.id.tv_total_question));
        for (int i = 0; i < 3; i++) {
            tap(skip);
            later(0);
        }
        assertTrue(screen(quiz) instanceof QuizResultFragment);
        assertEquals(quiz.getString(R.string.your_total_point) + " 1/5", text(quiz, R.id.point_tv));
    }

    @Test
    public void wordGameChecksTheChoiceAndMovesToTheNextQuestion() throws Exception {
        QuizActivity quiz = openGame(5);
        AppStart.waitUntil(() -> quiz.findViewById(R.id.option_a).isShown());
        String question = text(quiz, R.id.word_question);
        tap(quiz.findViewById(R.id.option_a));
        String shown = text(quiz, R.id.answer);
        // a wrong choice shows "question : right choice"; a right one shows nothing more
        assertTrue(shown.isEmpty() || shown.startsWith(question + " : ") && !shown.endsWith(" : " + text(quiz, R.id.option_a)));
        tap(quiz.findViewById(R.id.next_button));
        AppStart.waitUntil(() -> quiz.findViewById(R.id.option_a).isShown() && !quiz.findViewById(R.id.next_button).isShown());
        assertEquals("", text(quiz, R.id.answer));
    }

    @Test
    public void antonymsAndSynonymsTakeTheMatchAndEndOnTheResultSentToTheServer() throws Exception {
        MainActivity main = launch();
        logInFromHome(main);
        for (int game : new int[]{6, 7}) {
            QuizActivity quiz = tapCard(main, homeStrip(main), game);
            AppStart.waitUntil(() -> shows(quiz, "Word: 1/5"));
            for (int i = 0; i < 5; i++) {
                tap(option(quiz, ReflectionHelpers.<AntSynQuestion>getField(screen(quiz), "currentQuestion").getAnswer()));
                assertEquals(quiz.getString(R.string.correct_answer), text(quiz, R.id.correct_answer));
                later(2200);
            }
            assertTrue(screen(quiz) instanceof QuizResultFragment);
            assertEquals(quiz.getString(game == 6 ? R.string.antonyms : R.string.synonym), text(quiz, R.id.antonym));
            assertEquals(quiz.getString(R.string.your_total_point) + " 5/5", text(quiz, R.id.point_tv));
            assertEquals(5, ((RecyclerView) quiz.findViewById(R.id.result_rv)).getAdapter().getItemCount());
            String name = game == 6 ? "antonymmatch" : "synonymmatch";
            AppStart.waitUntil(() -> progress(name, PrefsManager.getInstance(quiz).getMemberId()).contains("\"correct\":5"));
        }
    }

    // ---------------------------------------------------------------- rules and error paths


    @Test
    public void spellingBeeChecksLengthAndSpellingTimesOutAndPauses() throws Exception {
        QuizActivity quiz = openGame(0);
        AppStart.waitUntil(() -> heard() != null);
        String word = heard();
        spell(quiz, word.substring(1));
        tap(quiz.findViewById(R.id.submit));
        assertEquals(quiz.getString(R.string.please_enter_valid_input), text(quiz, R.id.show_message));
        assertEquals("Word: 1/5", text(quiz, R.id.tv_total_question));
        spell(quiz, (word.startsWith("q") ? "x" : "q") + word.substring(1));
        tap(quiz.findViewById(R.id.submit));
        assertEquals(quiz.getString(R.string.correct_ans_is) + " " + word, text(quiz, R.id.show_message));
        later(2200);
        assertEquals("0/1", text(quiz, R.id.tv_score));

        // paused, the word typed meanwhile counts when the game resumes
        AppStart.waitUntil(() -> !word.equals(heard()));
        String second = heard();
        menu(quiz, R.id.menu_pause);
        assertEquals(quiz.getString(R.string.you_pause_the_game), text(quiz, R.id.show_message));
        spell(quiz, second);
        menu(quiz, R.id.menu_pause);
        later(0);
        assertEquals("1/2", text(quiz, R.id.tv_score));

        // two time-outs in a row pause the game
        later(31000);
        assertEquals(quiz.getString(R.string.time_out), text(quiz, R.id.show_message));
        later(2200);
        later(31000);
        assertEquals(quiz.getString(R.string.you_pause_the_game), text(quiz, R.id.show_message));
        assertEquals("Word: 4/5", text(quiz, R.id.tv_total_question));
    }

    @Test
    public void spellingBeeTakesNoTapOnSubmitOrSkipWhileItShowsTheFeedback() throws Exception {
        QuizActivity quiz = openGame(0);
        AppStart.waitUntil(() -> heard() != null);
        spell(quiz, heard());
        tap(quiz.findViewById(R.id.submit));
        touch(quiz.findViewById(R.id.submit));
        touch(quiz.findViewById(R.id.skip));
        assertEquals(quiz.getString(R.string.correct_answer), text(quiz, R.id.show_message));
        later(2200);
        assertEquals("Word: 2/5", text(quiz, R.id.tv_total_question));
        assertEquals("1/1", text(quiz, R.id.tv_score));
    }

    @Test
    public void spellingBeeDeleteInALetterBoxErasesThatLetterOnly() throws Exception {
        QuizActivity quiz = openGame(0);
        AppStart.waitUntil(() -> heard() != null);
        if (heard().length() < 3) { // the one two-letter word: on to the next
            String first = heard();
            tap(quiz.findViewById(R.id.skip));
            AppStart.waitUntil(() -> !first.equals(heard()));
        }
        String word = heard();
        spell(quiz, word);
        ViewGroup boxes = quiz.findViewById(R.id.ll1);
        touch(boxes.getChildAt(2));
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        StringBuilder left = new StringBuilder();
        for (int i = 0; i < boxes.getChildCount(); i++) left.append(((TextView) boxes.getChildAt(i)).getText());
        assertEquals(word.substring(0, 2) + word.substring(3), left.toString());
    }

    @Test
    public void spellingBeeResultRowsScrolledIntoViewShowOnlyTheirOwnAnswer() throws Exception {
        launch();
        RuntimeEnvironment.setQualifiers("+land"); // turned sideways: the result list shows about one row at a time
        AppStart.mainController.recreate();
        QuizActivity quiz = tapCard(AppStart.mainController.get(), homeStrip(AppStart.mainController.get()), 0);
        AppStart.waitUntil(() -> heard() != null);
        for (int i = 0; i < 4; i++) {
            String word = heard();
            tap(quiz.findViewById(R.id.skip));
            AppStart.waitUntil(() -> !word.equals(heard()));
        }
        spell(quiz, heard());
        tap(quiz.findViewById(R.id.submit));
        later(2200);
        RecyclerView rows = quiz.findViewById(R.id.result_rv);
        rows.smoothScrollToPosition(4);
        later(2000);
        assertEquals("", ((TextView) rows.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.wrong_word)).getText().toString());
    }

    @Test
    public void wordGuessCostsATryPerWrongLetterAndRevealsTheWordAtNone() throws Exception {
        QuizActivity quiz = openGame(4);
        AppStart.waitUntil(() -> shows(quiz, "Chances left: 4"));
        String word = guessWord(quiz);
        int wrong = 0;
        for (char c = 'a'; wrong < 4; c++) {
            if (word.indexOf(c) >= 0 || key(quiz, c) == null) continue;
            tap(key(quiz, c));
            assertEquals("Chances left: " + (4 - ++wrong), text(quiz, R.id.tv_tries_left));
        }
        assertEquals(word, boxes(quiz));
        later(3000);
        assertEquals("Score : 0/1", text(quiz, R.id.tv_score));
        assertEquals(" Word: 2/5", text(quiz, R.id.tv_total_question));
    }

    @Test
    public void wordPolygonRejectsShortWordsWordsWithoutTheCentreUnknownAndRepeatedWords() throws Exception {
        QuizActivity quiz = openGame(3);
        AppStart.waitUntil(() -> quiz.findViewById(R.id.enter_tv).isShown());
        char centre = text(quiz, R.id.center_hg).charAt(0), other = text(quiz, R.id.top_hg).charAt(0);
        String valid = polygonWords(quiz).get(0);
        String[][] tries = {{"" + centre + other + other, quiz.getString(R.string.ans_should_be_contain_atleast_for_char)},
                {"" + other + other + other + other, quiz.getString(R.string.answer_should_be_contain) + centre + "'"},
                {"" + centre + centre + other + other, quiz.getString(R.string.wrong_answer)},
                {valid, quiz.getString(R.string.correct_answer)},
                {valid, quiz.getString(R.string.you_have_already_answered)}};
        for (String[] t : tries) {
            for (char c : t[0].toCharArray()) tap(letterButton(quiz, c));
            tap(quiz.findViewById(R.id.enter_tv));
            boolean toast = t[1].equals(quiz.getString(R.string.wrong_answer)) || t[1].equals(quiz.getString(R.string.correct_answer));
            assertEquals(t[1], toast ? ShadowToast.getTextOfLatestToast() : text(quiz, R.id.input_validation_tv));
            quiz.findViewById(R.id.delete_tv).performLongClick();
        }
        assertEquals("Score: " + (valid.length() == 4 ? 1 : valid.length()), text(quiz, R.id.tv_score));
    }

    @Test
    public void wordGameShowsTheServersErrorReply() throws Exception {
        MainActivity main = launch();
        main.getSharedPreferences("pelravo_cfg", Activity.MODE_PRIVATE).edit()
                .putString(ApiUrlStore.KEY_API_URL, StandInServer.baseUrl() + "no-such-api/").commit();
        QuizActivity quiz = tapCard(main, homeStrip(main), 5);
        AppStart.waitUntil(() -> quiz.findViewById(R.id.error_message).isShown());
        assertEquals("Unable to get question. Please try again.", text(quiz, R.id.error_message));
    }

    @Test
    public void guestsPlayOneSetADayThenSignInForMore() throws Exception {
        MainActivity main = launch();
        QuizActivity antonyms = tapCard(main, homeStrip(main), 6);
        AppStart.waitUntil(() -> shows(antonyms, "Word: 1/5"));
        // antonyms and synonyms share the guest's daily set
        QuizActivity quiz = tapCard(main, homeStrip(main), 7);
        AppStart.waitUntil(() -> quiz.findViewById(R.id.tv_sign_in).isShown());
        assertTrue(text(quiz, R.id.error_message).contains("Sign in to play more"));
        tap(quiz.findViewById(R.id.tv_sign_in));
        Intent login = logIn(quiz, newMember());
        shadowOf(quiz).receiveResult(login, Activity.RESULT_OK, new Intent());
        AppStart.waitUntil(() -> shows(quiz, "Word: 1/5"));
    }

    // ---------------------------------------------------------------- what a user hears, sees and taps

    static String heard() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return tts == null ? null : ((ShadowTextToSpeech) Shadow.extract(tts)).getLastSpokenText();
    }

    static void spell(QuizActivity quiz, String letters) {
        ViewGroup boxes = quiz.findViewById(R.id.ll1);
        for (int i = 0; i < boxes.getChildCount(); i++) ((TextView) boxes.getChildAt(i)).setText(i < letters.length() ? letters.substring(i, i + 1) : "");
    }

    static View withText(QuizActivity quiz, String text, int... ids) {
        for (int id : ids) if (text(quiz, id).equals(text)) return quiz.findViewById(id);
        throw new AssertionError("not on screen: " + text);
    }

    static View option(QuizActivity quiz, String text) {
        return withText(quiz, text, R.id.option_a, R.id.option_b, R.id.option_c, R.id.option_d);
    }

    static View letterButton(QuizActivity quiz, char c) {
        return withText(quiz, String.valueOf(c), R.id.top_left_hg, R.id.top_hg, R.id.top_right_hg, R.id.bottom_left_hg, R.id.bottom_hg,
                R.id.bottom_right_hg, R.id.center_hg);
    }

    /** The valid words the polygon screen holds (the player's knowledge of English). */
    static List<String> polygonWords(QuizActivity quiz) {
        return ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(screen(quiz), "repository"), "getPossibleWords");
    }

    /** The word the definition on screen stands for (the player's knowledge of English). */
    static String guessWord(QuizActivity quiz) {
        List<WordQuestion> questions = ReflectionHelpers.getField(screen(quiz), "questions");
        return questions.get(ReflectionHelpers.<Integer>getField(screen(quiz), "currentIndex")).getWord().toLowerCase();
    }

    static String boxes(QuizActivity quiz) {
        StringBuilder shown = new StringBuilder();
        ViewGroup boxes = quiz.findViewById(R.id.linear_layout);
        for (int i = 0; i < boxes.getChildCount(); i++) shown.append(((TextView) boxes.getChildAt(i)).getText());
        return shown.toString();
    }

    /** The key of letter c, or null when the keyboard has none. */
    static View key(QuizActivity quiz, char c) {
        RecyclerView keys = quiz.findViewById(R.id.key_rv);
        for (int i = 0; i < keys.getChildCount(); i++) {
            TextView k = keys.getChildAt(i).findViewById(R.id.letter);
            if (k.getText().toString().equals(String.valueOf(c))) return k;
        }
        return null;
    }
}
