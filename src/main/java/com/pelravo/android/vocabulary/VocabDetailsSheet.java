/*
 * Shows one Vocab list in a bottom sheet: its name, word count, languages, creation date,
 * description and quiz progress. It also offers actions to see the words, edit, start a quiz, open
 * the summary or leaderboard, log in or go premium. onCreate restores vocab, injects
 * quizzRepository and loads PrefsManager, and onCreateView looks up the views. onViewCreated then
 * binds them and, when the list has quiz types, asks quizzRepository for a summary. The summary
 * comes back as an EventBus event to onSummaryReceived, and bindQuizzNumbers turns it into
 * progress bars and counters. Every dismissal reports true to the callback given in the
 * constructor.
 */
package com.pelravo.android.vocabulary;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelravo.android.Callback2;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.app.InAppPurchaseFragment;
import com.pelravo.android.progress.ProgressAnimation;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.android.vocabularyquizz.LeaderBoardActivity;
import com.pelravo.android.vocabularyquizz.QuizzActivity;
import com.pelravo.android.vocabularyquizz.QuizzApiClient;
import com.pelravo.android.vocabularyquizz.SummaryActivity;
import com.pelravo.android.vocabularyquizz.model.QuizzNumbers;
import com.pelravo.android.vocabularyquizz.response.QuizzSummaryResult;
import com.pelravo.dictionary.konkani.english.R;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VocabDetailsSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Assigned by the quiz component inside onCreate, so it is unset before onCreate runs.
     */
    @Inject
    QuizzApiClient quizzRepository;

    private Vocab vocab;
    private View iconView;
    private View mainLayout;
    private View divider;
    private ProgressBar progressBar;
    private TextView titleText;
    private TextView metadataText;
    private TextView descriptionText;
    private TextView quizButton;
    private ImageButton editButton;
    private View seeWordsButton;
    private TextView showWordsButton;
    private PrefsManager sharedPrefs;

    /**
     * Null when the sheet was recreated through the empty constructor, in which case onDismiss
     * reports nothing.
     */
    private Callback2<Boolean> dismissCallback;
    private ProgressBar learnedProgress;
    private ProgressBar reviewedProgress;
    private TextView learnedText;
    private TextView reviewedText;
    private TextView needReviewText;
    private TextView remainingText;
    private TextView scoreText;
    private View premiumButton;
    private View summaryLayout;
    private View loginButton;
    private TextView summaryButton;
    private TextView leaderboardButton;
    private View rootView;

    /**
     * The empty constructor is used when the system recreates the sheet: onCreate takes vocab back
     * from the arguments, and the callback stays null.
     */
    public VocabDetailsSheet() {}

    /**
     * vocab goes into the arguments as a Serializable so onCreate can restore it after recreation;
     * the callback cannot be kept that way.
     */
    public VocabDetailsSheet(Vocab vocab, Callback2<Boolean> dismissCallback) {
        this.vocab = vocab;
        this.dismissCallback = dismissCallback;
        Bundle args = new Bundle();
        args.putSerializable("vocab", vocab);
        setArguments(args);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the InflateParams lint warning is suppressed for this call.
        rootView = inflater.inflate(R.layout.layout_vocab_details_bottom_sheet, null);
        iconView = rootView.findViewById(R.id.view_icon);
        mainLayout = rootView.findViewById(R.id.layout_main);
        divider = rootView.findViewById(R.id.view_line);
        progressBar = rootView.findViewById(R.id.progress_bar);
        titleText = rootView.findViewById(R.id.tv_title);
        metadataText = rootView.findViewById(R.id.tv_metadata);
        descriptionText = rootView.findViewById(R.id.tv_des);
        quizButton = rootView.findViewById(R.id.tv_quiz);
        editButton = rootView.findViewById(R.id.ib_edit);
        seeWordsButton = rootView.findViewById(R.id.btn_see_words);
        showWordsButton = rootView.findViewById(R.id.btn_show_words);

        learnedProgress = rootView.findViewById(R.id.progress_learned);
        reviewedProgress = rootView.findViewById(R.id.progress_reviewed);

        learnedText = rootView.findViewById(R.id.tv_learned);
        reviewedText = rootView.findViewById(R.id.tv_reviewed);
        needReviewText = rootView.findViewById(R.id.tv_need_review);
        remainingText = rootView.findViewById(R.id.tv_remaining);
        scoreText = rootView.findViewById(R.id.tv_score);

        premiumButton = rootView.findViewById(R.id.btn_premium);
        summaryLayout = rootView.findViewById(R.id.view_summary);
        loginButton = rootView.findViewById(R.id.btn_login);
        summaryButton = rootView.findViewById(R.id.btn_summary);
        leaderboardButton = rootView.findViewById(R.id.btn_leaderboard);
        return rootView;

    }

    /**
     * onDismiss follows and reports the closing.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Dispatches by view id; only ids with a case here do anything when a registered view is
        // tapped.
        switch (view.getId()) {
            case R.id.btn_see_words:
                openVocabWords();
                break;
            case R.id.ib_edit:
                showEditDialog();
                break;
            case R.id.tv_quiz:
                startQuiz();
                break;
            case R.id.btn_summary:
                // A logged-out user gets a toast instead of the summary screen.
                if (quizzRepository.isLoggedOut()) {
                    Toast.makeText(getContext(), "Please login to see summary", Toast.LENGTH_SHORT).show();
                } else {
                    openSummary();
                }
                break;

            case R.id.btn_leaderboard:
                openLeaderBoard();
                break;
            case R.id.btn_login:
                // The sheet closes once the registration screen has been started.
                AppUtils.startRegistrationActivity(getContext());
                dismiss();
                break;
            case R.id.btn_premium:
                // The sheet is dismissed first, and the purchase fragment is then shown on the
                // host activity's fragment manager rather than on this sheet's child manager; its
                // result callback ignores the result.
                dismiss();
                InAppPurchaseFragment.newInstance(new Callback2<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                    }
                }).show(getActivity().getSupportFragmentManager(), null);
                break;
        }
    }

    private void showEditDialog() {
        // Shown on the child fragment manager, so the edit sheet is tied to this sheet's
        // lifecycle.
        new EditListSheet(getContext(), vocab).show(getChildFragmentManager(), null);
    }

    /**
     * The result is delivered by onSummaryReceived, which only fires while the sheet is registered
     * between onStart and onStop.
     */
    private void syncListQuizzes(String listId) {
        quizzRepository.fetchSummary(listId);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reports true for every dismissal, whether by a button, by dismiss() or by a cancel.
        if (dismissCallback != null)
            dismissCallback.onResult(true);
        super.onDismiss(dialog);
    }

    // Delivers the summary requested in syncListQuizzes
    @Subscribe
    public void onSummaryReceived(QuizzSummaryResult result) {
        // On failure nothing is rebound, so the progress bar and layouts keep the state
        // onViewCreated gave them.
        if (result.isSuccess()) {
            bindQuizzNumbers(result.getSummary().getSummary());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers for summary events while the sheet is started; onStop unregisters, so events
        // arriving while stopped are missed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The metadata line reads as the count, " Words • ", the languages, " • " and the
        // formatted creation date, for example "12 Words • … • date".
        titleText.setText(vocab.getListName());
        metadataText.setText(vocab.getListLength() + " Words • " + AppUtils.getVocabLanguages(vocab) +
                " • " + AppUtils.formatFullDate(vocab.getListCreated()));
        // An empty or null description leaves the text view with its layout default.
        if(!TextUtils.isEmpty(vocab.getListDes()))
            descriptionText.setText(vocab.getListDes());

        // sharedPrefs is set in onCreate, which runs before onViewCreated, so it is non-null here.
        if (sharedPrefs.isPremiumUser()) {
            premiumButton.setVisibility(View.GONE);
        } else {
            premiumButton.setVisibility(View.VISIBLE);
        }
        premiumButton.setOnClickListener(this);

        // For a logged-in user the progress bar stays as laid out until bindQuizzNumbers hides it;
        // a logged-out user gets the icon and login button and no spinner.
        if (sharedPrefs.isLoggedIn()) {
            iconView.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);
        }
        quizButton.setVisibility(View.VISIBLE);

        // Only list type 0 shows the edit button; the see-words button below follows the same
        // rule.
        if (vocab.getListType() == 0) {
            editButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.GONE);
        }
        editButton.setOnClickListener(this::onClick);

        String showWordsText = vocab.getListLength() + " words";
        showWordsButton.setText(showWordsText);


        if (vocab.getListType() == 0) {
            seeWordsButton.setVisibility(View.VISIBLE);
            seeWordsButton.setOnClickListener(this);

        } else {
            seeWordsButton.setVisibility(View.GONE);
        }

        // A summary is fetched only for lists with quiz types; without them the whole progress
        // area, quiz button and divider are hidden.
        if (vocab.getQuizTypes().size() > 0) {
            syncListQuizzes(vocab.getListId());
            quizButton.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            quizButton.setVisibility(View.GONE);
            mainLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        // Short-circuiting means getQuiz() is read only when quiz types exist; an empty or
        // completed quiz gets the quizButton style, and any other quiz gets button_solid.
        if (vocab.getQuizTypes().size() == 0 || vocab.getQuiz().isCompleted())
            quizButton.setBackgroundResource(
                    AdUtils.resolveThemeAttribute(getContext().getTheme(),
                            R.attr.quizButton).resourceId
            );
        else
            quizButton.setBackgroundResource(
                    AdUtils.resolveThemeAttribute(getContext().getTheme(),
                            R.attr.button_solid).resourceId
            );
        // All of these route through onClick, where the view id picks the action.
        quizButton.setOnClickListener(this::onClick);
        showWordsButton.setOnClickListener(this::onClick);
        summaryButton.setOnClickListener(this::onClick);
        leaderboardButton.setOnClickListener(this::onClick);
        loginButton.setOnClickListener(this::onClick);

    }

    /**
     * Passes both the whole vocab and its list id; the sheet stays open.
     */
    private void openLeaderBoard() {
        Intent intent = new Intent(getContext(), LeaderBoardActivity.class);
        intent.putExtra("vocab", vocab);
        intent.putExtra("list_id", vocab.getListId());
        startActivity(intent);
    }

    /**
     * The checks run in order: empty list, then no quiz types, then completed quiz. Only when all
     * three pass is QuizzActivity started and the sheet dismissed, and getQuiz() is reached only
     * once quiz types are known to exist.
     */
    private void startQuiz() {

        if (vocab.getListLength() == 0) {
            Toast.makeText(rootView.getContext(),
                    "Vocabulary is empty!", Toast.LENGTH_SHORT).show();
        } else if (vocab.getQuizTypes().size() == 0) {
            Toast.makeText(rootView.getContext(),
                    "Quizzes not possible!", Toast.LENGTH_SHORT).show();
        } else if (vocab.getQuiz().isCompleted()) {
            Toast.makeText(rootView.getContext(),
                    "Quiz Completed!", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getContext(), QuizzActivity.class);
            intent.putExtra("vocab", vocab);
            intent.putExtra("list_id", vocab.getListId());
            startActivity(intent);
            dismiss();
        }
    }

    /**
     * Only the list id is passed, and the sheet stays open underneath.
     */
    private void openSummary() {
        Intent intent = new Intent(getContext(), SummaryActivity.class);
        intent.putExtra("list_id", vocab.getListId());
        startActivity(intent);
    }


    /**
     * The sheet closes after the words screen has been started.
     */
    private void openVocabWords() {
        startActivity(VocabWordsActivity.createIntent(getContext(), vocab));
        dismiss();
    }

    @SuppressLint("DefaultLocale")
    private void bindQuizzNumbers(QuizzNumbers numbers) {
        progressBar.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        // With no questions answered, the icon replaces the summary block.
        if (numbers.getTotalQues() == 0) {
            iconView.setVisibility(View.VISIBLE);
            summaryLayout.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.GONE);
            summaryLayout.setVisibility(View.VISIBLE);
        }
        quizButton.setVisibility(View.VISIBLE);
        // Using the larger value keeps the reviewed ratio at or below 1. It also keeps the
        // "remaining" count at zero or above.
        final long totalQuestions =
                numbers.getTotalQues() > vocab.getQuizLength() ?
                        numbers.getTotalQues() : vocab.getQuizLength();
        if (numbers.getTotalQues() > 0) {
            reviewedProgress.setMax(1500);
            long progress = 1000 * numbers.getTotalQues() / totalQuestions;
            // Animates the bar from 0 up to the computed value over 1000 ms instead of setting it
            // directly.
            ProgressAnimation progressAnimation
                    = new ProgressAnimation(reviewedProgress, 0, progress);
            progressAnimation.setDuration(1000);
            reviewedProgress.startAnimation(progressAnimation);
        } else {
            reviewedProgress.setMax(1500);
            reviewedProgress.setProgress(0);
        }
        if (numbers.getWordsLearnt() > 0) {
            learnedProgress.setMax(1500);
            long progress = 1000 * numbers.getWordsLearnt() / totalQuestions;
            ProgressAnimation progressAnimation
                    = new ProgressAnimation(learnedProgress, 0, progress);
            progressAnimation.setDuration(1000);
            learnedProgress.startAnimation(progressAnimation);
        } else {
            // The empty learned bar gets a max of 150 rather than 1500; with progress 0 it shows
            // empty either way.
            learnedProgress.setMax(1500 / 10);
            learnedProgress.setProgress(0);
        }
        reviewedText.setText(String.format("%d", numbers.getTotalQues()));
        // Counts every question not answered correctly out of the total, unanswered ones included.
        // For example, a total of 50 with 24 correct shows 26.
        needReviewText.setText(String.format("%d", (totalQuestions - numbers.getTotalCorrect())));
        learnedText.setText(String.format("%d", numbers.getWordsLearnt()));
        // Total minus answered, for example 50 - 30 = 20.
        remainingText.setText(String.format("%d", (totalQuestions - numbers.getTotalQues())));
        scoreText.setText(String.format("%d", numbers.getTotalScore()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens here, before onViewCreated runs and before onStart registers for
        // events, so quizzRepository is ready when syncListQuizzes is called.
        super.onCreate(savedInstanceState);
        // Overwrites any constructor-set vocab with the copy from the arguments; without arguments
        // vocab stays as it was.
        if (getArguments() != null) vocab = (Vocab) getArguments().getSerializable("vocab");
        ((PelravoApplication) getActivity().getApplication())
                .getQuizComponent()
                .injectVocabulary(this);
        // Loaded here because onViewCreated reads premium and login state from it.
        sharedPrefs = PrefsManager.getInstance(getContext());
    }
}
