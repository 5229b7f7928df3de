/*
 * A crossword screen for one puzzle, whose id arrives as the "xwordId" argument. The repository
 * fetches the puzzle and later returns results through EventBus subscriber methods; the fragment
 * receives them only between onStart and onStop. An on-screen keyboard feeds letters into
 * CrosswordView. The grid is saved locally as JSON with the elapsed seconds and sent to the server
 * on check, reset, stop and view destruction. Hint actions require login. The first character hint
 * is free; later hints need premium, an earlier rewarded ad, or watching an ad, and the ad reward
 * triggers the reveal through pendingAction.
 */
package com.pelravo.android.crosswordgame;

import static android.app.Activity.RESULT_OK;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelravo.android.Callback2;
import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.ads.RewardedAdManager;
import com.pelravo.android.crosswordgame.adapter.KeyboardAdapter;
import com.pelravo.android.crosswordgame.result.CrosswordResponseResult;
import com.pelravo.android.crosswordgame.result.LetterInfo;
import com.pelravo.android.crosswordgame.result.RevealCharEvent;
import com.pelravo.android.crosswordgame.model.SaveAnsResponse;
import com.pelravo.android.crosswordgame.model.UserXwordAns;
import com.pelravo.android.crosswordgame.model.WordEntry;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.registration.RegistrationActivity;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CrosswordFragment extends RefreshableFragment
        implements View.OnClickListener, Callback2<String>, ClueListener {
    /**
     * Chooses which key list the keyboard shows. It also decides which list the span lookup
     * measures.
     */
    private boolean showNumbers = false;
    private ImageView nextButton, previousButton;
    private CrosswordView crossword;
    private RecyclerView keyboardView;
    private List<String> letterKeys, numberKeys;
    private KeyboardAdapter keyboardAdapter;
    private MenuItem checkAnsItem, resetItem;
    private TextView clueText;
    private long startTime;
    private String xwordId;
    private Gson gson;
    private ProgressBar progressBar;
    /**
     * True while the clue is collapsed to one line. Tapping the clue flips it; moving to another
     * clue collapses it again.
     */
    private boolean clueEllipsized = true;
    private TextView errorText;
    private View container;
    private PrefsManager userSession;
    private RewardedAdManager adManager;
    /**
     * Set once an ad reward arrives and never cleared in this class. From then on, hints for the
     * rest of the fragment's life skip the ad.
     */
    private boolean revealRequested = false;
    /**
     * Tracks the "remember my choice" box in the ad dialog. Confirming with it ticked stores ad
     * choice 1.
     */
    private boolean checkBoxChecked = false;
    /**
     * Either 'w' (reveal word) or 'c' (reveal cell), set before an ad is shown. onAdResult reads
     * it to decide which reveal to run.
     */
    private char pendingAction;

    @Inject
    public CrosswordRepository repository;
    /**
     * When true, the next successful save response paints right/wrong marks on the grid. Silent
     * lifecycle saves clear it first.
     */
    private boolean checkRequested;

    /**
     * The puzzle arrives asynchronously in getCrosswordEventResult. Offline, the board and spinner
     * are hidden and an error is shown instead.
     */
    private void loadCrossword() {
        if (repository.isNetworkAvailable()) {
            repository.fetchCrossword(xwordId);
        } else {
            container.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            showError(getString(R.string.check_internet_connection));
        }
    }

    /**
     * Each character of the resource string becomes one key, so a resource of 30 characters gives
     * 30 keys.
     */
    private List<String> letterKeys() {
        return toStringList(getString(R.string.keyboard_key).toCharArray());
    }

    private List<String> toStringList(char[] chars) {
        List<String> list = new ArrayList<>();
        for (char c : chars) list.add(String.valueOf(c));
        return list;
    }

    private List<String> numberKeys() {
        return toStringList(getString(R.string.keyboard_number_key).toCharArray());
    }

    private UserXwordAns buildUserAns() {
        // Elapsed time is whole seconds by integer division, counted from startTime, which is set
        // when the puzzle loads; for example, 125,900 ms becomes 125.
        return new UserXwordAns(crossword.getUserAns(), (int) ((AppUtils.getCurrentTimeMillis() - startTime) / 1000));
    }

    private void bindViews(final View rootView) {
        nextButton = rootView.findViewById(R.id.iv_next_question);
        previousButton = rootView.findViewById(R.id.iv_previous_question);
        crossword = rootView.findViewById(R.id.crossword);
        keyboardView = rootView.findViewById(R.id.rv_keyboard);
        clueText = rootView.findViewById(R.id.clueTv);
        progressBar = rootView.findViewById(R.id.quiz_fetch_progress);
        errorText = rootView.findViewById(R.id.error_message);
        container = rootView.findViewById(R.id.cl);
    }

    /**
     * True when the stored question is empty or is a different id. hintChar stores this id after
     * its free reveal, so later character hints fall through to the premium or ad check.
     */
    private boolean isSaveNeeded() {
        String question = repository.loadQuestion(xwordId);
        return TextUtils.isEmpty(question) || !xwordId.equals(question);
    }

    private void toggleCheckBox(ImageButton checkBox, View view) {
        checkBoxChecked = !checkBoxChecked;
        if (checkBoxChecked) {
            checkBox.setImageResource(R.drawable.ic_check_box_checked);
        } else {
            checkBox.setImageResource(R.drawable.ic_check_box_unchecked);
        }
    }

    private void onWatchAdConfirm(DialogInterface dialog, int which) {
        // Storing choice 1 makes later hints show the ad directly, without this dialog.
        if (checkBoxChecked) userSession.setAdChoice(1);
        dialog.dismiss();
        showAd();
    }

    private void onSubscribeConfirm(DialogInterface dialog, int which) {
        showSubscribeDialog();
        dialog.dismiss();
    }

    private void onLoginResult(Boolean result) {
        if (result) startRegistration();
    }

    /**
     * Only a granted reward reveals anything. The cell reveal uses whatever cell is selected when
     * the reward arrives.
     */
    private void onAdResult(Boolean result) {
        if (result) {
            revealRequested = true;
            if (pendingAction == 'w') {
                revealWordAt();
            } else {
                revealCell(crossword.getXValue(), crossword.getYValue());
            }
        }
    }

    public static CrosswordFragment newInstance(String xwordId) {
        CrosswordFragment fragment = new CrosswordFragment();
        Bundle args = new Bundle();
        args.putString("xwordId", xwordId);
        fragment.setArguments(args);
        return fragment;
    }

    private void startRegistration() {
        final Intent prefsActivity = new Intent(getContext(), RegistrationActivity.class);
        // Request code 1 is what onActivityResult matches to resume the answer check after
        // registration.
        startActivityForResult(prefsActivity, 1);
    }

    private void resetCrossword() {
        // The cleared grid is then saved and sent, so both the local copy and the server copy
        // become empty.
        crossword.clearAnswers();
        submitAnswers(true);
    }

    private void saveAnswer(UserXwordAns userAns) {
        // The grid is stored as JSON; getCrosswordEventResult parses the same text back as
        // String[][] to restore progress.
        repository.saveUserAnswer(new WordEntry(xwordId, gson.toJson(userAns.getXword()),
                userAns.getTimeTaken()));
    }

    /**
     * Always saves locally first. It sends to the server only when online and the grid is
     * non-empty, and the server reply arrives in getXwordSaveAnsEventResult. showProgress is false
     * for lifecycle saves, so they show neither spinner nor snackbar.
     */
    private void submitAnswers(boolean showProgress) {
        UserXwordAns userAns = buildUserAns();
        saveAnswer(userAns);
        if (repository.isNetworkAvailable() &&
                userAns.getXword() != null &&
                userAns.getXword().length > 0) {
            if (showProgress) progressBar.setVisibility(View.VISIBLE);
            repository.sendUserAnswer(xwordId, userAns, true);
        } else {
            if (showProgress)
                AppUtils.showDarkSnackbar(getContext(), getString(R.string.check_internet_connection));
        }
    }

    private void setClickListeners() {
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        clueText.setOnClickListener(this);
    }

    private void updateClueEllipsize() {
        if (clueEllipsized) {
            clueText.setEllipsize(TextUtils.TruncateAt.END);
            clueText.setSingleLine(true);
            clueText.setMaxLines(1);
        } else {
            clueText.setEllipsize(null);
            clueText.setSingleLine(false);
            clueText.setMaxLines(Integer.MAX_VALUE);
        }
        clueText.requestLayout();
    }

    private void showError(String error) {
        AdUtils.showText(errorText, error);
    }

    private void initUserSession() {
        userSession = PrefsManager.getInstance(getContext());
    }

    private void setupKeyboard() {
        // Ten columns per row. The span lookup below widens the last two keys, so those rows hold
        // fewer keys.
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 10);
        letterKeys = letterKeys();
        numberKeys = numberKeys();
        keyboardAdapter = new KeyboardAdapter(this, letterKeys);
        keyboardView.setLayoutManager(manager);
        keyboardView.setAdapter(keyboardAdapter);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The last two keys of either layout take two columns
                if (showNumbers) {
                    // The lookup reads showNumbers at layout time, so it measures whichever list
                    // is on screen. For a 12-key number list, positions 10 and 11 each take two
                    // columns.
                    return (position == numberKeys.size() - 1 ||
                            position == numberKeys.size() - 2) ? 2 : 1;
                } else {
                    return (position == letterKeys.size() - 1 ||
                            position == letterKeys.size() - 2) ? 2 : 1;
                }
            }
        });
    }

    private void initAd() {
        adManager = RewardedAdManager.create(getActivity());
    }

    private void showAdDialog() {
        // Reset on every dialog, so a tick from an earlier dialog is not carried over.
        checkBoxChecked = false;
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") final View dialogLayout = inflater.
                inflate(R.layout.layout_dialog_check_box, null);
        ImageButton checkBox = dialogLayout.findViewById(R.id.checkbox);
        checkBox.setOnClickListener((view) -> toggleCheckBox(checkBox, view));
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(),
                R.style.AlertStyle);
        dialogBuilder.setTitle("");
        dialogBuilder.setMessage(getString(R.string.ad_note));
        dialogBuilder.setView(dialogLayout);
        // Cancel only dismisses the dialog. pendingAction stays set, but no ad runs, so nothing is
        // revealed.
        dialogBuilder.setNeutralButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        dialogBuilder.setPositiveButton(getString(R.string.watch_ad), (dialog, which) -> onWatchAdConfirm(dialog, which));
        dialogBuilder.setNegativeButton(getString(R.string.subscribe), (dialog, which) -> onSubscribeConfirm(dialog, which));
        dialogBuilder.create().show();
    }

    private void hintChar() {
        if (!userSession.isLoggedIn()) {
            showLoginRequired();
            return;
        }
        // -1 in either coordinate means no cell is selected.
        if (crossword.getYValue() == -1 || crossword.getXValue() == -1) {
            Toast.makeText(getContext(), "Please select a box to reveal word", Toast.LENGTH_LONG).show();
            return;
        }
        if (isSaveNeeded()) {
            // Free reveal: caching the id makes isSaveNeeded false for this puzzle afterwards.
            revealCell(crossword.getXValue(), crossword.getYValue());
            repository.cacheQuestion(xwordId);
        } else if (!AppUtils.isPremiumActive(getActivity()) && !revealRequested) {
            // Mode 1 shows the ad right away, mode -1 asks first
            if (userSession.getAdChoice() == 1) {
                pendingAction = 'c';
                showAd();
            } else if (userSession.getAdChoice() == -1) {
                pendingAction = 'c';
                showAdDialog();
            }
        } else {
            // Reached for premium users or after a reward has already been earned.
            revealCell(crossword.getXValue(), crossword.getYValue());
        }
    }

    private void hintWord() {
        if (!userSession.isLoggedIn()) {
            showLoginRequired();
            return;
        }
        // A view id of 0 means no word is selected.
        if (crossword.getViewId() == 0) {
            Toast.makeText(getContext(), "Please select a box to reveal word", Toast.LENGTH_LONG).show();
            return;
        }
        // Unlike hintChar, there is no free first reveal; the check goes straight to premium or
        // reward.
        if (AppUtils.isPremiumActive(getActivity()) || revealRequested) {
            revealWordAt();
        } else {
            if (userSession.getAdChoice() == 1) {
                pendingAction = 'w';
                showAd();
            } else if (userSession.getAdChoice() == -1) {
                pendingAction = 'w';
                showAdDialog();
            }
        }
    }

    private void showLoginRequired() {
        AdUtils.showConfirmDialog(getContext(), getString(R.string.log_in),
                getString(R.string.log_in_required_for_crossword),
                getString(R.string.log_in), (result) -> onLoginResult(result));
    }

    private void showAd() {
        // adManager exists only after onViewCreated has run initAd.
        adManager.show(result -> onAdResult(result));
    }

    private void showSubscribeDialog() {
        com.pelravo.android.app.InAppPurchaseFragment.newInstance(new Callback2<Boolean>() {
            // The purchase result is ignored, so the fragment state does not change after a
            // purchase.
            @Override
            public void onResult(Boolean isPurchased) {
            }
        }).show(getActivity().getSupportFragmentManager(), null);
    }

    private void revealCell(final int row, final int column) {
        // The arguments arrive as (x, y) from the callers and are passed on as row and column. The
        // result comes back in the revealChar subscriber.
        repository.revealChar(xwordId, row, column);
    }

    private void revealWordAt() {
        // The word is identified by the selected view id and direction. The answer arrives in the
        // revealWord subscriber.
        repository.revealWord(xwordId, crossword.getViewId(), crossword.getDirection());
    }

    private void checkAnswers() {
        submitAnswers(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful registration, the check the user started runs now, with marks.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                AdUtils.hideKeyboard(getActivity());
                checkRequested = true;
                submitAnswers(true);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without this call, onCreateOptionsMenu is never invoked and the check and reset items
        // stay null.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PelravoApplication) getActivity().getApplicationContext()).getCrosswordComponent().injectXwordFragment(this);
        gson = new Gson();
        if (getArguments() != null) xwordId = getArguments().getString("xwordId");
    }

    @Override
    public void onResult(String value) {
        // "-" is backspace and "+" switches between letter and number layouts. Any other key is
        // typed into the selected box.
        if (value.equals("-")) {
            crossword.deleteLastLetter();
        } else if (value.equals("+")) {
            showNumbers = !showNumbers;
            if (keyboardAdapter != null) {
                // The adapter gets the new list, and the span lookup now measures that same list.
                keyboardAdapter.updateKeys(showNumbers ? numberKeys : letterKeys, showNumbers);
            }
        } else {
            crossword.setBoxValue(value);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.crossword_menu, menu);
        checkAnsItem = menu.findItem(R.id.check_ans);
        // Kept so that getCrosswordEventResult can show them once a puzzle has loaded.
        resetItem = menu.findItem(R.id.reset_cw);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crossword, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves progress silently when the view is torn down, for logged-in users only.
        if (repository.isLoggedIn()) submitAnswers(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Subscribe
    public void getCrosswordEventResult(CrosswordResponseResult event) {
        progressBar.setVisibility(View.GONE);
        if (event.isSuccess()) {
            WordEntry activeQuestion = null;
            // The timer restarts on every successful load, so the time sent covers this session
            // only.
            startTime = AppUtils.getCurrentTimeMillis();
            container.setVisibility(View.VISIBLE);
            checkAnsItem.setVisible(true);
            resetItem.setVisible(true);
            // Order matters: the puzzle is loaded first, saved letters are laid over it, and only
            // then is the grid view built and added.
            crossword.loadPuzzle(event.getResponse());
            try {
                // Takes the first locally stored entry for this id. Any failure, such as an empty
                // list making get(0) throw, is caught and leaves the grid blank.
                activeQuestion = repository.loadAnswers(xwordId).get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (activeQuestion != null && activeQuestion.getClue() != null && activeQuestion.getClue().length() > 0) {
                crossword.setLetters(gson.fromJson(activeQuestion.getClue(), String[][].class));
            }
            crossword.setClueListener(this);
            crossword.addView(crossword.buildGrid());
        } else {
            showError(event.getMessage());
        }
    }

    @Subscribe
    public void getXwordSaveAnsEventResult(SaveAnsResponse result) {
        progressBar.setVisibility(View.GONE);
        if (result != null) {
            if (result.isSuccessful()) {
                // Marks are applied only for user-triggered checks; silent saves succeed without
                // touching the grid.
                if (checkRequested) crossword.applyMarks(result.getGrid());
            } else {
                AppUtils.showDarkSnackbar(getContext(), getString(R.string.something_went_wrong));
            }
        } else {
            AppUtils.showDarkSnackbar(getContext(), getString(R.string.something_went_wrong));
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.reset_cw:
                resetCrossword();
                break;
            case R.id.check_ans:
                checkRequested = true;
                if (repository.isLoggedIn()) {
                    checkAnswers();
                } else {
                    showLoginRequired();
                }
                break;
            case R.id.hint_word:
                hintWord();
                break;
            case R.id.hint_char:
                hintChar();
                break;
        }
        // Returning false even for handled items lets the framework keep dispatching the
        // selection.
        return false;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_previous_question:
                // Navigating collapses the clue again, so the new clue starts on one line.
                clueEllipsized = true;
                updateClueEllipsize();
                crossword.moveToPreviousClue(false);
                break;

            case R.id.iv_next_question:
                clueEllipsized = true;
                updateClueEllipsize();
                crossword.moveToNextClue();
                break;

            case R.id.clueTv:
                clueEllipsized = !clueEllipsized;
                updateClueEllipsize();
                break;
            default:
        }
    }

    @Subscribe
    public void revealChar(RevealCharEvent event) {
        if (event.isSuccess()) {
            // Fills the revealed letter at the cell the event reports, which is not necessarily
            // the one selected now.
            crossword.setLetter(event.getLetter(), event.getRow(), event.getColumn());
        }
        final String tag = "revealChar-" + event.getRow();
    }

    @Subscribe
    public void revealWord(LetterInfo letterInfo) {
        // Inactive results are ignored.
        if (letterInfo.isActive()) crossword.setWord(letterInfo);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so events arriving after onStop are not delivered to this
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Cleared before the silent save so that its response does not mark the grid.
        checkRequested = false;
        if (repository.isLoggedIn()) submitAnswers(false);
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be bound before listeners, the keyboard and loadCrossword touch them.
        // userSession and adManager are set afterwards, and only the hint and ad paths use them.
        bindViews(view);
        setClickListeners();
        setupKeyboard();
        loadCrossword();
        initUserSession();
        initAd();
    }

    @Override
    public void showClue(String clue) {
        // The typeface is loaded from assets again on every clue change.
        clueText.setTypeface(Typeface.createFromAsset(requireContext().getAssets(), "regular.ttf"));
        clueText.setText(clue);
    }

    @Override
    public void refresh() {

    }
}
