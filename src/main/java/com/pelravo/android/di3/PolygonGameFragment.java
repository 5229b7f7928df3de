/*
 * Runs a word-building game on seven letter buttons set around a center letter: taps add letters
 * to typedWord, and enter checks the word and updates the score, the level and the list of found
 * words. The puzzle arrives asynchronously. onViewCreated binds the views and asks the repository
 * to fetch a puzzle, and the reply comes back as a PolygonResult2 event. That event is received
 * only between onStart and onStop, while the fragment is registered on the default EventBus. On
 * success the fragment copies answers, found words, level thresholds and letters from the
 * repository and fills the views. Each accepted word is stored in the repository and, for a
 * signed-in user, sent as a PolygonResult.
 */
package com.pelravo.android.di3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.PelravoApplication;
import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.polygon.adapter.PolygonAnswerAdapter;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.polygon.model.PolygonAnswer;
import com.pelravo.android.polygon.model.PolygonResult;
import com.pelravo.android.di.polygon.PolygonResult2;
import com.pelravo.dictionary.konkani.english.R;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PolygonGameFragment extends RefreshableFragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Set by the application's component in onCreate. Every game action reads or writes its state
     * through this manager, so it is needed before onViewCreated runs.
     */
    @Inject
    PolygonGameManager repository;

    private ScrollView scrollView;
    private TextView errorText;
    private ProgressBar progressBar;
    private RecyclerView answersRecyclerView;
    private TextView scoreText;
    private TextView topRightButton;
    private TextView topLeftButton;
    private TextView bottomLeftButton;
    private TextView bottomRightButton;
    private TextView centerButton;
    private TextView bottomButton;
    private TextView topButton;
    private TextView enterButton;
    private ImageView shuffleButton;
    private TextView deleteButton;
    private TextView answerText;
    private TextView validationText;
    private TextView answersTitleText;
    private String centerLetter;
    private TextView wordsAnsweredText;
    private TextView levelText;
    /**
     * Holds seven letters once a puzzle is loaded; the last is the center letter that every answer
     * must contain.
     */
    private List<String> letters;
    /**
     * Holds the letters tapped so far. It is created in onViewCreated and emptied after a correct
     * answer or a long press on delete.
     */
    private StringBuilder typedWord;
    /**
     * Holds the accepted words. The same list reference goes to the adapter in setupAnswerList and
     * to the repository after each correct answer.
     */
    private List<String> foundWords;
    private List<PolygonAnswer> answers;
    private PolygonAnswerAdapter answerAdapter;
    /**
     * UTC time in milliseconds of the puzzle load or of the last correct answer, used to give each
     * answer its solving time in seconds.
     */
    private long lastAnswerTime;
    /**
     * Each entry holds a numeric score bound, as a Double, at index 0 and a level name at index 1;
     * updateLevel skips entries shorter than two.
     */
    private List<List<Object>> levelThresholds;

    private void hideValidation() {
        if (validationText.getVisibility() == View.VISIBLE) {
            validationText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Any letter tap clears a visible validation message, then redraws the whole word so the
     * center letter stays highlighted.
     */
    private void appendLetter(TextView letterText) {
        hideValidation();
        typedWord.append(letterText.getText().toString());
        showTypedText(typedWord.toString());
    }

    public static PolygonGameFragment newInstance() {
        PolygonGameFragment fragment = new PolygonGameFragment();
        return fragment;
    }

    /**
     * The adapter exists only after setupAnswerList has run on a successful load, so nothing is
     * redrawn before then.
     */
    private void refreshAnswers() {
        if (answerAdapter != null) {
            updateFoundCount();
            answerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends a snapshot of every answer so far, plus the repository's score, generation time, user
     * id and sorted letters. The timestamp is in seconds, so 5,250 ms becomes 5. Nothing is sent
     * when the user is not signed in.
     */
    private void saveResult() {
        if (repository.isSignedIn()) {
            PolygonResult polygonResult = new PolygonResult();
            polygonResult.setAnswers(answers);
            polygonResult.setLevelScore(repository.getScore());
            polygonResult.setQuestionGenerationTime(repository.getGenerationTime());
            polygonResult.setUid(repository.getUserId());
            polygonResult.setPolygonChars(repository.getSortedChars());
            polygonResult.setTimestamp(AppUtils.getUtcTimeMillis() / 1000);
            repository.sendResult(polygonResult);
        }
    }

    private void setClickListeners() {
        enterButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // Delete also gets a long-click listener, which clears the whole word instead of one
        // letter.
        deleteButton.setOnLongClickListener(this);
        shuffleButton.setOnClickListener(this);
        topLeftButton.setOnClickListener(this);
        topRightButton.setOnClickListener(this);
        bottomLeftButton.setOnClickListener(this);
        bottomRightButton.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
        topButton.setOnClickListener(this);
        centerButton.setOnClickListener(this);
    }

    private void showError(String message) {
        AdUtils.showText(errorText, message);
    }

    private void setupViews() {
        // Called after restoreState, so the letters, thresholds and found words it draws on are
        // already filled.
        updateLetters();
        updateScore();
        updateLevel();
        setupAnswerList();
    }

    private void setupAnswerList() {
        updateFoundCount();
        answerAdapter = new PolygonAnswerAdapter(foundWords);
        // Shows found words in four columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        answersRecyclerView.setLayoutManager(layoutManager);
        answersRecyclerView.setAdapter(answerAdapter);
    }

    private void shuffleLetters() {
        hideValidation();
        // Takes a fresh list from the repository and shuffles it through the subList view, which
        // writes the new order back into letters, so updateLetters still finds the center letter
        // last.
        letters = repository.getCharList();
        // The last letter is the center one and keeps its place
        Collections.shuffle(letters.subList(0, letters.size() - 1));
        updateLetters();
    }

    private void updateFoundCount() {
        int count = foundWords.size();
        // With no words the title is hidden rather than showing zero. A count of 1 uses the
        // singular word string and a count of 3 uses the plural.
        if (count < 1) {
            answersTitleText.setVisibility(View.INVISIBLE);
        } else {
            answersTitleText.setText(String.format("%s %s %s", getString(R.string.you_have_found), count, getString(count == 1 ? R.string.word : R.string.words).toLowerCase()));
            answersTitleText.setVisibility(View.VISIBLE);
        }
    }

    private void showTypedText(String word) {
        TypedValue typedValue = AdUtils.resolveThemeAttribute(getContext().getTheme(), R.attr.secondary);
        // Wraps every occurrence of the center letter in an HTML font tag carrying the theme's
        // secondary attribute data; Html.fromHtml then parses the markup so only that letter is
        // colored.
        word = word.replace(centerLetter, "<font color='" + typedValue.data + "'>" + centerLetter + "</font>");
        answerText.setText(Html.fromHtml(word));
    }

    private void updateLetters() {
        // Any count other than seven leaves the buttons unchanged. Index 6 is the center, and
        // indexes 0 to 5 go clockwise from the top left.
        if (letters != null && letters.size() == 7) {
            centerLetter = letters.get(letters.size() - 1);
            centerButton.setText(centerLetter);
            topLeftButton.setText(letters.get(0));
            topButton.setText(letters.get(1));
            topRightButton.setText(letters.get(2));
            bottomRightButton.setText(letters.get(3));
            bottomButton.setText(letters.get(4));
            bottomLeftButton.setText(letters.get(5));
        }
    }

    private void updateLevel() {
        int score = repository.getScore();
        String level = getString(R.string.beginner);
        // Walks the thresholds in list order, moving the level up past each bound the score
        // exceeds and stopping at the first bound it does not. With [[10.0, "A"], [20.0, "B"]], a
        // score of 15 passes 10, takes "A", then stops at 20. A score of exactly 10 stays at
        // beginner.
        for (List<Object> levelThresh : levelThresholds) {
            if (levelThresh.size() < 2) {
                continue;
            }
            // The bound is unboxed as a Double, so an Integer stored here would throw
            // ClassCastException.
            int nextScore = (int) ((double) levelThresh.get(0));
            if (score <= nextScore) {
                break;
            }
            level = (String) levelThresh.get(1);
        }
        levelText.setText(String.format("%s %s", getString(R.string.level), level));
    }

    private void updateScore() {
        scoreText.setText(String.format("%s: %s", getString(R.string.score), repository.getScore()));
        // Shows progress as found words over possible words, for example "3/25".
        wordsAnsweredText.setText(String.format(getString(R.string.word_answered) + ": %s/%s", foundWords.size(), repository.getPossibleWords().size()));
    }

    private void showValidation() {
        if (validationText.getVisibility() == View.INVISIBLE) {
            validationText.setVisibility(View.VISIBLE);
        }
    }

    private void submitAnswer() {
        String word = typedWord.toString();
        // Checks run in this order: at least four characters, contains the center letter, not
        // already found, then present in the repository's word list. Only the last check, when it
        // passes, changes game state.
        if (word.length() > 3) {
            // centerLetter is taken from letters, so with no letter list there is no puzzle to
            // check against.
            if (letters == null || !word.contains(centerLetter)) {
                showShakeError(getString(R.string.answer_should_be_contain) + centerLetter + "'");
            } else {
                if (foundWords.contains(word)) {
                    showShakeError(getString(R.string.you_have_already_answered));
                } else {
                    if (repository.getPossibleWords().contains(word)) {
                        foundWords.add(word);
                        repository.setWords(foundWords);
                        // addScore returns the points for this word. The elapsed time is counted
                        // from lastAnswerTime, so 42,900 ms after the previous answer gives 42
                        // seconds.
                        PolygonAnswer answer = new PolygonAnswer(word, repository.addScore(word),
                                (int) ((AppUtils.getUtcTimeMillis() - lastAnswerTime) / 1000));
                        answers.add(answer);
                        refreshAnswers();
                        updateLevel();
                        // saveResult reads the answers and score just updated, so it must come
                        // after answers.add and addScore.
                        saveResult();
                        updateScore();
                        // Reset only after this answer's time has been taken, so the next answer
                        // is timed from this one.
                        lastAnswerTime = AppUtils.getUtcTimeMillis();
                        typedWord.setLength(0);
                        answerText.setText(typedWord);
                        Toast.makeText(getContext(), getString(R.string.correct_answer), Toast.LENGTH_SHORT).show();
                    } else {
                        // A wrong word keeps the typed letters so they can be edited.
                        Toast.makeText(getContext(), getString(R.string.wrong_answer), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            // Words of three letters or fewer are rejected before any other check.
            showShakeError(getString(R.string.ans_should_be_contain_atleast_for_char));
        }
    }

    private void loadAds(FrameLayout adContainer) {
        // Shows a banner ad; the callback ignores the configuration it receives.
        AdUtils.showBannerAd(getActivity(), adContainer, true, configuration -> {
        });
    }

    private void deleteLastLetter() {
        hideValidation();
        // The repository returns the buffer to keep, and that buffer replaces typedWord.
        typedWord = repository.trimLastChar(typedWord);
        showTypedText(typedWord.toString());
    }

    private void loadData() {
        // When the repository reports it is available, the puzzle is fetched and the reply arrives
        // later as a PolygonResult2 event. Otherwise the game area and spinner are hidden and a
        // connection message is shown.
        if (repository.isAvailable()) {
            repository.fetchQuestion();
        } else {
            scrollView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            showError(getString(R.string.check_internet_connection));
        }
    }

    /**
     * Reads all puzzle state from the repository after a successful fetch, replacing any lists
     * held from an earlier load.
     */
    private void restoreState() {
        answers = repository.getAnswers();
        foundWords = repository.getAnswerWords();
        levelThresholds = repository.getLevelInfo();
        letters = repository.getCharList();
    }

    private void bindViews(View v) {
        scrollView = v.findViewById(R.id.scroll_view);
        errorText = v.findViewById(R.id.error_message);
        progressBar = v.findViewById(R.id.quiz_fetch_progress);
        answersRecyclerView = v.findViewById(R.id.answers_rv);
        scoreText = v.findViewById(R.id.tv_score);
        topRightButton = v.findViewById(R.id.top_right_hg);
        topLeftButton = v.findViewById(R.id.top_left_hg);
        bottomLeftButton = v.findViewById(R.id.bottom_left_hg);
        bottomRightButton = v.findViewById(R.id.bottom_right_hg);
        centerButton = v.findViewById(R.id.center_hg);
        bottomButton = v.findViewById(R.id.bottom_hg);
        topButton = v.findViewById(R.id.top_hg);
        enterButton = v.findViewById(R.id.enter_tv);
        shuffleButton = v.findViewById(R.id.shuffle_iv);
        deleteButton = v.findViewById(R.id.delete_tv);
        answerText = v.findViewById(R.id.answer_tv);
        validationText = v.findViewById(R.id.input_validation_tv);
        answersTitleText = v.findViewById(R.id.ans_list_rv_title);
        wordsAnsweredText = v.findViewById(R.id.tv_word_answered);
        levelText = v.findViewById(R.id.level);
    }

    /**
     * Shakes the typed word and shows the message under it; the message stays until the next
     * letter tap, delete or shuffle.
     */
    public void showShakeError(String message) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.shake_animation);
        answerText.startAnimation(animation);
        validationText.setText(message);
        showValidation();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the application context to PelravoApplication to reach its component, which fills
        // repository.
        final PelravoApplication application = (PelravoApplication) getActivity().getApplicationContext();
        application.getBookmarkComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_polygon_game, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Subscribe
    public void getEventResult(PolygonResult2 event) {
        progressBar.setVisibility(View.GONE);
        if (event.isCorrect()) {
            scrollView.setVisibility(View.VISIBLE);
            lastAnswerTime = AppUtils.getUtcTimeMillis();
            restoreState();
            AppUtils.logAnalyticsEvent(getContext(), getString(R.string.word_polygon_event), getString(R.string.New));
            setupViews();
        } else {
            showError(event.getText());

        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Each view id maps to one action. Letter buttons pass their own TextView, so the added
        // text is whatever letter the button shows after any shuffle.
        switch (view.getId()) {
            case R.id.enter_tv:
                submitAnswer();
                break;
            case R.id.delete_tv:
                deleteLastLetter();
                break;
            case R.id.shuffle_iv:
                shuffleLetters();
                break;
            case R.id.top_left_hg:
                appendLetter(topLeftButton);
                break;
            case R.id.top_right_hg:
                appendLetter(topRightButton);
                break;
            case R.id.bottom_left_hg:
                appendLetter(bottomLeftButton);
                break;
            case R.id.bottom_right_hg:
                appendLetter(bottomRightButton);
                break;
            case R.id.bottom_hg:
                appendLetter(bottomButton);
                break;
            case R.id.top_hg:
                appendLetter(topButton);
                break;
            case R.id.center_hg:
                appendLetter(centerButton);
        }

    }

    @Override
    public boolean onLongClick(View view) {
        if (view.getId() == R.id.delete_tv) {
            // A long press on delete empties the whole typed word.
            typedWord.setLength(0);
            answerText.setText(typedWord.toString());
        }
        // Returning false reports the long press as not consumed.
        return false;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limit puzzle events to the time the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setClickListeners();
        loadAds(view.findViewById(R.id.ads_container));
        // Only starts the fetch; the result is handled later in getEventResult.
        loadData();
        typedWord = new StringBuilder();
    }
}
