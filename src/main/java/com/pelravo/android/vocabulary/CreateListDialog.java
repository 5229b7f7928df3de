/*
 * A bottom-sheet form for creating a vocabulary list. setupViews hides or preselects the language
 * choice from the words given by the caller. submitList turns the name, description, language and
 * multilingual choice into a PostList, which is sent as a uni list carrying the words or as a
 * multi list carrying none. The outcome arrives as a HomeAddWordEvent on the EventBus, which is
 * registered from onStart to onStop. Success dismisses the sheet and failure re-enables the
 * button. onDismiss always hands listName to the callback, if one was given.
 */
package com.pelravo.android.vocabulary;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelravo.android.Callback2;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.vocabulary.results.HomeAddWordEvent;
import com.pelravo.android.vocabulary.model.PostList;
import com.pelravo.android.vocabulary.model.PostMultiList;
import com.pelravo.android.vocabulary.model.PostUniList;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CreateListDialog extends BottomSheetDialogFragment implements View.OnClickListener {


    @Inject
    VocabularyRepository repository;

    private EditText nameInput;
    private EditText descInput;
    private RadioGroup languageGroup;
    private TextView createButton;
    private CheckBox multilingualCheck;
    private TextView titleText;
    /**
     * The name reported to the callback. It is set on submit and reset to null after an empty name
     * or a failure event.
     */
    private String listName;
    /**
     * Empty when the no-argument constructor is used; setupViews reads its size, so it must be set
     * before the view is created.
     */
    private ArrayList<String> words;
    /**
     * Null with the no-argument constructor, so onDismiss then reports nothing.
     */
    private Callback2<String> callback;

    /**
     * Keeps the checkbox label matched to the chosen radio button.
     */
    private void onLanguageChanged(RadioGroup group, int checkId) {

        if (checkId == R.id.radio_l1) {

            multilingualCheck.setText(getString(R.string.multilingual_pre_text) + "Konkani)");

        } else {

            multilingualCheck.setText("Multilingual (Konkani-English)");
        }
    }


    /**
     * The form closes whatever the user answers to the login prompt.
     */
    private void handleLoginResult(Boolean aBoolean) {
        dismiss();
    }

    /**
     * Three cases, by the number of words. With no words, both controls are visible and no radio
     * is checked here. With one word, the language group is hidden and a radio is checked from the
     * word's detected code. With two or more, the multilingual checkbox is hidden too.
     */
    @SuppressLint("SetTextI18n")
    private void setupViews() {

        RadioButton radioL1 = languageGroup.findViewById(R.id.radio_l1);
        RadioButton radioL2 = languageGroup.findViewById(R.id.radio_l2);

        radioL1.setText("English");
        radioL2.setText("Konkani");

        multilingualCheck.setText(getString(R.string.multilingual_pre_text) + "Konkani)");

        if (words.size() >= 1) {
            languageGroup.setVisibility(View.GONE);
            String firstWord = words.get(0);
            String firstCode = AppUtils.detectLanguageCode(firstWord);

            // Only the code "en" selects the English radio; any other detected code selects
            // Konkani.
            if (firstCode.equalsIgnoreCase("en")) {
                radioL1.setChecked(true);
            } else {
                radioL2.setChecked(true);
            }
        }

        if (words.size() > 1) {

            multilingualCheck.setVisibility(View.GONE);
            languageGroup.setVisibility(View.GONE);
        }

        languageGroup.setOnCheckedChangeListener((group, checkedId) -> onLanguageChanged(group, checkedId));
        titleText.setText("Create New List");
    }

    /**
     * Forces the sheet fully open once shown, and lets the keyboard resize the window. Any
     * exception, such as a missing dialog or sheet view, skips the expansion.
     */
    private void expandSheet() {

        try {
            Dialog dialog = getDialog();
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            dialog.setOnShowListener(dialog1 -> new Handler().postDelayed(() ->
                    BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) dialog1)
                            .findViewById(R.id.design_bottom_sheet))
                            .setState(BottomSheetBehavior.STATE_EXPANDED), 0L));
        } catch (Exception ignored) {
        }
    }

    private void showLoginPrompt() {
        AdUtils.showConfirmDialog(getContext(),
                getString(R.string.log_in),
                getString(R.string.log_in_for_list),
                getString(R.string.log_in),
                this::handleLoginResult);
    }

    /**
     * Validates the form and sends one create request. The button stays disabled until
     * onInsertList handles the reply.
     */
    public void submitList() {

        if (!AppUtils.isNetworkAvailable(getContext())) {

            Toast.makeText(getContext(), "Device is offline!", Toast.LENGTH_SHORT)
                    .show();

        } else {

            boolean isMultilingual = multilingualCheck.isChecked();

            listName = nameInput.getText().toString().trim();

            PostList postList = new PostList();
            postList.setListName(listName);
            postList.setListDes(descInput.getText().toString().trim());

            // With nothing checked, this is -1, which falls to the else branch: for example, no
            // words and the box unchecked give "kok".
            int checkId = languageGroup.getCheckedRadioButtonId();

            String listLang;

            // Language code by choice: English gives "en", or "en-kok" when multilingual; Konkani
            // gives "kok", or "kok-en" when multilingual.
            if (checkId == R.id.radio_l1) {
                if (isMultilingual) {
                    listLang = "en-kok";
                } else {
                    listLang = "en";
                }

            } else {

                if (isMultilingual) {
                    listLang = "kok-en";
                } else {
                    listLang = "kok";
                }
            }

            postList.setListLang(listLang);
            postList.setListType(0);
            postList.setListRef("");

            // The name is trimmed first, so "   " counts as empty, and listName is cleared so the
            // callback gets null.
            if (TextUtils.isEmpty(postList.getListName())) {

                listName = null;
                nameInput.requestFocus();
                nameInput.setError("Empty!");

            } else {

                // A multilingual list is created with an empty word list. Only a uni list carries
                // the caller's words.
                if (isMultilingual) {
                    PostMultiList postMultiList = new PostMultiList(postList);
                    postMultiList.setWords(new ArrayList<>());
                    repository.addListMulti(postMultiList);
                } else {
                    PostUniList postUniList = new PostUniList(postList);
                    postUniList.setWords(words);
                    repository.addListUni(postUniList);
                }

                Toast.makeText(getContext(), "Processing..", Toast.LENGTH_SHORT).show();
                createButton.setEnabled(false);
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection happens here, before onStart uses the repository.
        super.onCreate(savedInstanceState);

        ((PelravoApplication) getActivity().getApplicationContext())
                .getVocabularyComponent()
                .injectVocabList(this);
    }


    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_create_list, null);
        nameInput = view.findViewById(R.id.edit_name);
        descInput = view.findViewById(R.id.edit_des);
        languageGroup = view.findViewById(R.id.radio_lang);
        createButton = view.findViewById(R.id.btn_create);
        titleText = view.findViewById(R.id.tv_title);
        multilingualCheck = view.findViewById(R.id.check_multilingual);

        ImageButton closeButton = view.findViewById(R.id.ib_close);

        createButton.setOnClickListener(this);
        closeButton.setOnClickListener(this::onClick);
        setupViews();

        // Expansion is forced only below Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            expandSheet();
        }

        return view;
    }

    /**
     * Only the close and create buttons have this listener, so any other view id means create.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.ib_close) {
            dismiss();
        } else {
            submitList();
        }
    }


    /**
     * The callback runs before super, so the caller receives listName as the sheet closes, whether
     * or not the list was created.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

        if (callback != null) {
            callback.onResult(listName);
        }
        super.onDismiss(dialog);
    }

    /**
     * Reply to submitList. Success dismisses the sheet, so onDismiss passes the name on. Failure
     * clears listName, re-enables the button and shows the event key as the message.
     */
    @Subscribe
    public void onInsertList(HomeAddWordEvent addWordEvent) {
        if (addWordEvent.isSuccess()) {

            Toast.makeText(getContext(), "New list created", Toast.LENGTH_SHORT).show();
            dismiss();
        } else {
            listName = null;
            createButton.setEnabled(true);
            Toast.makeText(getContext(), addWordEvent.getKey(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        // Registered while started so the create reply can arrive. The cache is off meanwhile and
        // restored in onStop.
        super.onStart();
        EventBus.getDefault().register(this);
        repository.setUseCache(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        repository.setUseCache(true);
    }

    /**
     * The words are read by setupViews and sent with a uni list. The callback receives the created
     * list's name on dismiss.
     */
    public CreateListDialog(ArrayList<String> words, Callback2<String> callback) {
        this.words = words;
        this.callback = callback;
    }

    /**
     * Gives an empty word list, so setupViews shows both the language choice and the multilingual
     * option.
     */
    public CreateListDialog() {
        this.words = new ArrayList<>();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A logged-out user sees the login prompt over the form, and any answer closes the form.
        if (!repository.isLoggedIn()) {
            showLoginPrompt();
        }

    }
}
