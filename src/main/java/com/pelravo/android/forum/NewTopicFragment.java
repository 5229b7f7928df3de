/*
 * Form screen for creating a forum topic: it collects a title, a body and a notify choice, rejects
 * a blank title or body, and hands the topic to the injected repository for the forum picked by
 * the language radio buttons. The repository call returns nothing here. The outcome arrives later
 * as a MessageResult on the default EventBus, which reaches the fragment only between onStart and
 * onStop. onCreate must inject and read the "language" argument before onCreateView, because
 * bindViews uses that language to preset the radio group. While a post is pending, the post button
 * is disabled, and the event handler enables it again.
 */
package com.pelravo.android.forum;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.forum.event.MessageResult;
import com.pelravo.android.forum.model.NewTopic;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import javax.inject.Inject;

public class NewTopicFragment extends RefreshableFragment implements View.OnClickListener, TextWatcher {


    private static final String TAG = NewTopicFragment.class.getSimpleName();
    /**
     * Forum language code taken from the arguments. setupLanguage replaces a null or empty value
     * with "en"; "en" checks the first radio button and any other value checks the second.
     */
    private String language;
    private EditText titleInput;
    private EditText bodyInput;
    private TextView charCountView;
    private CheckBox notifyCheckBox;
    private TextView postButton;
    private RadioGroup languageGroup;
    private View mainLayout;

    @Inject
    ForumRepository repository;
    private View errorLayout;

    /**
     * Besides looking up views, this attaches the fragment as the body's TextWatcher so the
     * character counter follows typing. It must run before setListeners, which needs postButton to
     * be set.
     */
    private void bindViews(View view) {
        titleInput = view.findViewById(R.id.edit_title);
        bodyInput = view.findViewById(R.id.edit_des);
        charCountView = view.findViewById(R.id.tv_char_count);
        notifyCheckBox = view.findViewById(R.id.checkbox_notify_me);
        postButton = view.findViewById(R.id.btn_post_topic);
        TextView tvError = view.findViewById(R.id.tv_error);
        mainLayout = view.findViewById(R.id.layout_main);
        errorLayout = view.findViewById(R.id.layout_error);
        languageGroup = view.findViewById(R.id.radio_lang);
        bodyInput.addTextChangedListener(this);
        setupLanguage();
    }

    /**
     * The language travels in the arguments so it survives the system recreating the fragment; a
     * null language is stored as is and later becomes "en".
     */
    public static RefreshableFragment newInstance(String language) {
        Bundle args = new Bundle();
        args.putString("language", language);
        NewTopicFragment fragment = new NewTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetTextI18n")
    private void submitTopic() {

        PrefsManager prefs = PrefsManager.getInstance(getContext());
        NewTopic topic = new NewTopic();
        topic.setTitle(titleInput.getText().toString().trim());
        topic.setBody(bodyInput.getText().toString().trim());
        // The notify choice is sent as the string "y" or "n", not as a boolean.
        topic.setNotify(notifyCheckBox.isChecked() ? "y" : "n");

        // Both checks use trimmed text, so a title of only spaces counts as empty. The title is
        // checked first, so at most one field shows an error per tap.
        if (TextUtils.isEmpty(topic.getTitle())) {
            titleInput.setError("Empty!");
            titleInput.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(topic.getBody())) {
            bodyInput.setError("Empty!");
            bodyInput.requestFocus();
            return;
        }
        // If radio_l1 is checked, the forum stored under "en" is used; any other checked id,
        // including -1 for none, selects the forum stored under "kok".
        repository.createTopic(topic, languageGroup.getCheckedRadioButtonId() == R.id.radio_l1 ? prefs.getForum("en") : prefs.getForum("kok"));
        postButton.setText("Creating..");
        // Disabling the button blocks repeated taps from creating duplicate topics until
        // onCreateTopic enables it again.
        postButton.setEnabled(false);

    }


    private void setListeners() {
        postButton.setOnClickListener(this);
    }

    /**
     * Labels both radio buttons and checks the one matching the language. The group is hidden in
     * both branches, so the user cannot switch forums from this screen.
     */
    private void setupLanguage() {

        ((RadioButton) languageGroup.findViewById(R.id.radio_l1)).setText("English");
        ((RadioButton) languageGroup.findViewById(R.id.radio_l2)).setText("Konkani");
        if (TextUtils.isEmpty(this.language)) {
            languageGroup.setVisibility(View.GONE);
            this.language = "en";
            ((RadioButton) languageGroup.findViewById(R.id.radio_l1)).setChecked(true);

        } else {
            languageGroup.setVisibility(View.GONE);
            if (this.language.equals("en"))
                ((RadioButton) languageGroup.findViewById(R.id.radio_l1)).setChecked(true);
            else ((RadioButton) languageGroup.findViewById(R.id.radio_l2)).setChecked(true);

        }


    }

    @Override
    public void refresh() {


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PelravoApplication)
                requireActivity().getApplicationContext())
                .getForumComponent()
                .injectPostFragment(this);
        // getArguments() is non-null whenever the fragment was built through newInstance.
        language = getArguments().getString("language", null);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_forum_new_topic, container, false);
        bindViews(view);
        setListeners();
        return view;

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_post_topic) {
            submitTopic();

        }
    }


    /**
     * Receives every MessageResult posted while the fragment is registered. It enables the button
     * in both cases: on success it leaves the screen through onBackPressed, and on failure it
     * restores the label and shows the result's message.
     */
    @Subscribe
    @SuppressLint("SetTextI18n")
    public void onCreateTopic(MessageResult event) {
        postButton.setEnabled(true);
        if (event.isSuccess()) {
            Toast.makeText(getContext(), "Topic created successfully", Toast.LENGTH_SHORT).show();
            getActivity().onBackPressed();
        } else {
            postButton.setText("Post Topic");
            Toast.makeText(getContext(), event.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Shows the current body length against 6000; for example, 42 characters display "42/6000".
     * The limit is only shown here, not enforced.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onTextChanged(CharSequence charSequence, int i, int before, int count) {
        if (TextUtils.isEmpty(charSequence.toString())) {
            charCountView.setText("0/6000");
            return;
        }
        charCountView.setText(charSequence.length() + "/6000");

    }

    @Override
    public void onStart() {

        super.onStart();
        // Registering here and unregistering in onStop means results posted while the fragment is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {

        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }


    @Override
    public void afterTextChanged(Editable editable) {

    }
}
