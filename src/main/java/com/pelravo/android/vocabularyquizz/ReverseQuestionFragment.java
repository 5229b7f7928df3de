/*
 * Runs one fill-in-the-letters vocabulary question. The hint is laid out as one input box per
 * character, the typed and prefilled letters are joined into an answer, and the answer is sent to
 * the host for checking. The host Context is cast to QuizListener on onAttach: onAnswerSelected
 * sends a guess, onAnswerFinished moves on, and results come back through onAnswerReceived into
 * showResult. onCreate must read the QuizzResponse from the arguments before onViewCreated binds
 * views and draws the question, since both depend on quizzQuestion. A correct result, or a third
 * wrong one, shows a message and advances after 2.2 seconds.
 */
package com.pelravo.android.vocabularyquizz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelravo.android.di5.OtpFieldWatcher;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.AudioPlayer;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.vocabularyquizz.model.AnswerDetails;
import com.pelravo.android.vocabularyquizz.model.AnswerResponse;
import com.pelravo.android.vocabularyquizz.model.QuizzQuestion;
import com.pelravo.android.vocabularyquizz.model.QuizzResponse;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Clicks come from the skip and submit views; editor actions come only from the last letter box.
 */
public class ReverseQuestionFragment extends BaseQuizzFragment implements View.OnClickListener,TextView.OnEditorActionListener {

    /**
     * Set from the host Context in onAttach; it receives each guess and the end of each question.
     */
    private QuizListener listener;

    private TextView wordText;
    private TextView skipButton;
    private TextView submitButton;
    private TextView messageView;
    private ProgressBar progressBar;
    private ScrollView scrollView;
    private LinearLayout answerLayout;

    private QuizzResponse quizResponse;
    private QuizzQuestion quizzQuestion;

    /**
     * UTC millis when the current question was drawn; buildAnswer turns the gap into whole
     * seconds.
     */
    private long startTime;
    /**
     * Holds one box per hint character, in hint order; collectAnswerText joins their texts to form
     * the answer.
     */
    private final List<EditText> answerInputs = new ArrayList<>();
    private final Handler advanceHandler = new Handler();
    private final Runnable advanceRunnable = this::advanceQuestion;
    /**
     * Decremented once per wrong result in showResult, and reaching 0 advances the question;
     * restartQuestion does not reset it.
     */
    private int attemptsLeft = 3;

    /**
     * Only skip and submit get this fragment as click listener. The message view starts invisible,
     * so it shows only after a submit or a result.
     */
    private void bindViews(View view) {
        scrollView = view.findViewById(R.id.scroll_view);
        TextView tvSignin = view.findViewById(R.id.tv_sign_in);

        skipButton = view.findViewById(R.id.skip);
        submitButton = view.findViewById(R.id.submit);
        answerLayout = view.findViewById(R.id.ll_ans);
        wordText = view.findViewById(R.id.word_question);

        TextView errorMsg = view.findViewById(R.id.error_message);
        progressBar = view.findViewById(R.id.quiz_fetch_progress);

        messageView = view.findViewById(R.id.show_message);
        messageView.setVisibility(View.INVISIBLE);

        skipButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Runs from the delayed post in scheduleAdvance. It hides the message, brings skip back, takes
     * the answer from the boxes before restarting the timer and prompt, and hands it to
     * onAnswerFinished; the answer is null when the boxes hold no text.
     */
    private void advanceQuestion() {
        messageView.setVisibility(View.INVISIBLE);
        skipButton.setVisibility(View.VISIBLE);
        AnswerDetails answer = buildAnswer();
        restartQuestion();
        listener.onAnswerFinished(answer);
    }

    /**
     * The bundle must carry a serialized QuizzResponse under "key_data", which onCreate reads back.
     */
    public static ReverseQuestionFragment newInstance(Bundle args) {
        ReverseQuestionFragment fragment = new ReverseQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement QuizListener; any other Context makes this cast throw
        // ClassCastException.
        listener = (QuizListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A missing "key_data" entry leaves quizResponse null, and getQues on the next line then
        // throws NullPointerException.
        quizResponse = (QuizzResponse) args.getSerializable("key_data");
        quizzQuestion = quizResponse.getQues();
        PrefsManager.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_text_input_vocab, container, false);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Every click plays the tap effect before dispatching.
        AudioPlayer.playEffect(getContext(), "tap");
        // Dispatches by view id; ids not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.skip:
                onSkip();
                break;
            case R.id.submit:
                submitAnswer();
                break;
            case R.id.tv_sign_in:
                AppUtils.openRegistrationForResult(ReverseQuestionFragment.this);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A hardware Enter key event and the soft keyboard's Done action both lead to the same
        // submit path.
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (actionId == EditorInfo.IME_ACTION_DONE)) {
            submitAnswer();
        }
        // Returning false leaves the action unconsumed, so the system's default handling for it
        // still runs.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before showQuestion, which touches the progress bar, the scroll view
        // and the letter-box container.
        bindViews(view);
        showQuestion();
    }

    @Override
    public void onDestroyView() {
        advanceHandler.removeCallbacks(advanceRunnable);
        super.onDestroyView();
    }

    @Override
    void onAnswerReceived(AnswerResponse answerResponse) {
        // Base-class hook for the checking result, passed straight on to showResult.
        showResult(answerResponse);
    }

    private void showQuestion() {
        // The loading indicator is hidden in every case; the question area shows and the timer
        // starts only when quizResponse is present.
        progressBar.setVisibility(View.GONE);
        if (quizResponse != null) {
            scrollView.setVisibility(View.VISIBLE);
            long quizLength = quizResponse.getTime();
            startTime = AppUtils.getUtcTimeMillis();
            restartQuestion();
        }
    }

    private void restartQuestion() {
        // Resetting startTime here makes elapsed time count from each redraw of the prompt.
        startTime = AppUtils.getUtcTimeMillis();
        renderWordPrompt();
    }

    private void onSkip() {
        // A skip reports a null answer to the listener.
        listener.onAnswerFinished(null);
    }

    @SuppressLint("SetTextI18n")
    private void renderWordPrompt() {
        createLetterBoxes();
        // Boxes are built before the prompt text is set. Type 1 shows "Antonym for" plus the word,
        // 2 shows "Synonym for" plus the word, 5 shows the definition instead of the word, and 7
        // shows the bare word. Any other type leaves wordText unchanged.
        switch (quizzQuestion.getType()) {
            case 1:
                wordText.setText("Antonym for " + quizzQuestion.getWord());
                break;
            case 2:
                wordText.setText("Synonym for " + quizzQuestion.getWord());
                break;
            case 5: {
                wordText.setText(quizzQuestion.getDef());
                break;
            }
            case 7:
                wordText.setText(quizzQuestion.getWord());
                break;
        }
    }

    /**
     * A correct result gives a green message; a wrong one gives red and re-enables submit for
     * another try. Worked example from 3: the first wrong result leaves 2 and the second leaves 1,
     * both showing wrong_answer. The third reaches 0, shows "Attempts exhausted" and schedules the
     * advance.
     */
    private void showResult(AnswerResponse response) {
        String msgText;
        int resColor;
        if (response.getResult().isCorrect()) {
            msgText = getString(R.string.correct_answer);
            resColor = getResources().getColor(R.color.green);
        } else {
            submitButton.setEnabled(true);
            attemptsLeft--;
            if (attemptsLeft != 0) {
                msgText = getString(R.string.wrong_answer);
            } else {
                scheduleAdvance();
                msgText = "Attempts exhausted";
            }
            resColor = getResources().getColor(R.color.red);
        }
        messageView.setText(msgText);
        messageView.setBackgroundColor(resColor);
        messageView.setVisibility(View.VISIBLE);

        // For a correct answer, the advance is scheduled only after the message is on screen.
        if (response.getResult().isCorrect()) {
            scheduleAdvance();
        }
    }

    private void scheduleAdvance() {
        // The no-argument Handler binds to the creating thread's Looper. advanceQuestion then runs
        // on that thread after 2200 ms, which leaves time to read the message.
        advanceHandler.removeCallbacks(advanceRunnable);
        advanceHandler.postDelayed(advanceRunnable, 2200);
    }

    @SuppressLint("SetTextI18n")
    private void submitAnswer() {
        // Submit is disabled first so taps on it while a check is pending are ignored. It is
        // re-enabled on empty input or on a wrong result.
        submitButton.setEnabled(false);
        AnswerDetails answerDetails = buildAnswer();
        if (answerDetails != null) {
            // With no attempts left the answer is not sent again; the question only advances.
            if(attemptsLeft == 0)
                scheduleAdvance();
            else {
                messageView.setText("Checking..");
                messageView.setVisibility(View.VISIBLE);
                listener.onAnswerSelected(answerDetails);
            }
        }
        else {
            submitButton.setEnabled(true);
            messageView.setText("Please enter valid input");
            messageView.setVisibility(View.VISIBLE);
        }
    }

    private AnswerDetails buildAnswer() {
        String input = collectAnswerText().toString();
        // Null means no box holds any text, which submitAnswer turns into the "Please enter valid
        // input" message.
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        // The cast applies to the millisecond difference, and the division then truncates to whole
        // seconds: start 10000 and now 14700 give 4700 / 1000 = 4.
        int time = (int) (AppUtils.getUtcTimeMillis() - startTime) / 1000;
        return new AnswerDetails(quizResponse.getQues().getType(), input, time, quizzQuestion.getId(), quizzQuestion.getId2(), quizzQuestion.getDirection());
    }

    @Override
    public void refresh() {

    }

    /**
     * Worked example with hint "c_t": three boxes are created. The c and t boxes show their
     * letters with the keyboard disabled, and the middle box is editable with an OtpFieldWatcher.
     * The t box, being last, gets this fragment as editor-action listener. The hint must be
     * non-null whenever quizzQuestion is set, since its length is read directly.
     */
    public void createLetterBoxes() {
        if (quizzQuestion != null) {
            String hint = quizzQuestion.getHint();
            for (EditText oldBox : answerInputs) {
                answerLayout.removeView(oldBox);
            }
            answerInputs.clear();
            boolean isLast = false;
            for (int i = 0; i < hint.length(); i++) {
                // isLast becomes true only at the final index, so only that box receives the
                // editor-action listener.
                if (i == hint.length() - 1) {
                    isLast = true;
                }
                // When getActivity() is null, no box is created for that position.
                if (getActivity() != null) {
                    EditText letterBox = AdUtils.createLetterBox(getActivity(), i, isLast);
                    if (hint.charAt(i) != '_') {
                        letterBox.setText(hint.charAt(i) + "");
                        letterBox.setInputType(InputType.TYPE_NULL); // Disable keyboard
                    } else {
                        letterBox.addTextChangedListener(new OtpFieldWatcher(letterBox, hint.length()));
                    }
                    answerInputs.add(letterBox);
                    answerLayout.addView(letterBox);
                    if (isLast) {
                        letterBox.setOnEditorActionListener(this);
                    }
                }
            }
            // The first box gets focus and the soft keyboard even when it holds a prefilled,
            // non-editable letter.
            if (answerInputs.size() > 0) {
                // Focus the first input field initially
                answerInputs.get(0).requestFocus();
                showKeyboard(answerInputs.get(0));
            }
        }
    }

    public void showKeyboard(EditText editText) {
        // Any exception from the service lookup or the show call is printed and swallowed, so
        // rendering continues without the keyboard.
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Joins box texts in order; prefilled letters are included and empty boxes add nothing. So
     * "c_t" with the blank left empty yields "ct", which buildAnswer still accepts as non-empty.
     */
    private StringBuilder collectAnswerText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < answerInputs.size(); i++) {
            sb.append(answerInputs.get(i).getText().toString());
        }
        return sb;
    }
}
