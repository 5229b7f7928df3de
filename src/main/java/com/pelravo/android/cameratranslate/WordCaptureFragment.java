/*
 * Dialog that shows one captured piece of text with buttons to translate it, add it to the
 * vocabulary export, or close. newInstance puts the text in the arguments and sets the dismiss
 * callback, which onDismiss calls with true so the camera screen can resume. onCreate builds the
 * TranslationModelManager with this fragment as its callback, so it must run before onCreateView,
 * which binds views and calls checkModel. onViewCreated then either starts a translation, answered
 * in onTranslationResult with clickable input and translation, or shows the plain text
 * highlighted.
 */
package com.pelravo.android.cameratranslate;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelravo.android.Callback2;
import com.pelravo.android.googletranslate.GoogleTranslateActivity;
import com.pelravo.android.googletranslate.TranslationCallback;
import com.pelravo.android.googletranslate.TranslationModelManager;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.vocabulary.ExportWordsDialog;
import com.pelravo.dictionary.konkani.english.R;

public class WordCaptureFragment extends BaseCaptureFragment implements TranslationCallback, View.OnClickListener {

    @BindView(R.id.btn_translate)
    public View btnTranslate;
    @BindView(R.id.btn_vocab)
    public View btnVocab;
    @BindView(R.id.ib_close)
    public ImageButton ibClose;
    @BindView(R.id.tv_result)
    public TextView tvResult;
    @BindView(R.id.tv_translate_note)
    public TextView tvTranNote;
    /**
     * Empty until onCreate reads the "text" argument; every button action uses it.
     */
    public String text = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TranslationModelManager(getContext(), this);
        PrefsManager.getInstance(getContext());
        // getArguments() is non-null only for instances made by newInstance; the default covers a
        // missing or null value.
        text = getArguments().getString("text", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word_capture, container, false);
        ButterKnife.bind(this, view);
        presenter.checkModel();
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_translate:
                GoogleTranslateActivity.start(getContext(), text);
                break;
            case R.id.ib_close:
                dismiss();
                break;
            case R.id.btn_vocab:
                openVocabulary();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // dismissCallback is an inherited field that newInstance fills; without one the dialog
        // just closes.
        if (dismissCallback != null)
            dismissCallback.onResult(true);
    }

    /**
     * Returns on empty text; any exception from building or showing the export dialog is ignored.
     */
    private void openVocabulary() {
        try {
            if (TextUtils.isEmpty(text)) return;
            ExportWordsDialog.newInstance(text)
                    .show(getChildFragmentManager(), null);
        } catch (Exception e) {

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes "unknown" for both language arguments; tvResult stays unset here until
        // onTranslationResult arrives.
        if (presenter.isModelAvailable()) {
            presenter.startTranslation(text, "unknown", "unknown");
        } else {
            AppUtils.setHighlightedText(text, tvResult, AdUtils.resolveThemeAttribute(getActivity().getTheme(), R.attr.bodyText).data);
        }
        // With no language selected the translate button is hidden and the note says translation
        // is not supported.
        if (AppUtils.isLanguageSelected()) {
            tvTranNote.setText(getResources().getString(R.string.translate_supported));
        } else {
            btnTranslate.setVisibility(View.GONE);
            tvTranNote.setText(getResources().getString(R.string.translate_not_supported));
        }
        btnTranslate.setEnabled(true);
        btnTranslate.setOnClickListener(this);
        ibClose.setOnClickListener(this);
        btnVocab.setOnClickListener(this);
    }

    /**
     * Shows the input followed by a colon and a tab, then the translation, each as a
     * non-underlined TextLinkSpan in the theme's body colour; LinkMovementMethod makes a tap on
     * either one search that string.
     */
    @Override
    public void onTranslationResult(String input, String translation) {
        ClickableTextBuilder builder = new ClickableTextBuilder();
        builder.append(input + ":\t", new TextLinkSpan(input, false), new ForegroundColorSpan(AdUtils.resolveThemeAttribute(getActivity().getTheme(), R.attr.bodyText).data));
        builder.append(translation, new TextLinkSpan(translation, false), new ForegroundColorSpan(AdUtils.resolveThemeAttribute(getActivity().getTheme(), R.attr.bodyText).data));
        tvResult.setText(builder.build());
        tvResult.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Model download events are not used by this dialog.
     */
    @Override
    public void onDownloadStatus(boolean downloaded) {

    }

    @Override
    public void onDownloadFailed() {

    }

    @Override
    public void onLibraryAvailable(Boolean enabled) {

    }

    /**
     * The text travels in the arguments; the callback is set on the instance itself.
     */
    public static WordCaptureFragment newInstance(String text, Callback2<Boolean> dismissCallback) {
        Bundle args = new Bundle();
        args.putString("text", text);
        WordCaptureFragment fragment = new WordCaptureFragment();
        fragment.setDismissCallback(dismissCallback);
        fragment.setArguments(args);
        return fragment;
    }
}
