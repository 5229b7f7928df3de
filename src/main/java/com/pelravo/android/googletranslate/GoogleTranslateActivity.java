package com.pelravo.android.googletranslate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelravo.android.ThemedActivity;
import com.pelravo.android.cameratranslate.ClickableTextBuilder;
import com.pelravo.android.cameratranslate.TextLinkSpan;
import com.pelravo.android.util.AdUtils;
import com.pelravo.dictionary.konkani.english.R;

/**
 * Translates a longer text offline with TranslationModelManager. The text comes in the
 * "translate_text" extra and can be edited. Without the translation model on the device the
 * screen says so and offers to download it; both the original and the translation are shown as
 * words that can be looked up in the dictionary.
 */
public class GoogleTranslateActivity extends ThemedActivity implements TranslationCallback {

    private TranslationModelManager translator;
    private EditText inputText;
    private TextView resultText;
    private TextView messageText;
    private View translateButton;
    private View downloadButton;
    private ProgressBar progressBar;

    public static void start(Context context, String text) {
        Intent intent = new Intent(context, GoogleTranslateActivity.class);
        intent.putExtra("translate_text", text);
        if (!(context instanceof android.app.Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_translate);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        inputText = findViewById(R.id.et_input);
        resultText = findViewById(R.id.tv_result);
        messageText = findViewById(R.id.tv_message);
        translateButton = findViewById(R.id.btn_translate);
        downloadButton = findViewById(R.id.btn_download);
        progressBar = findViewById(R.id.progress_bar);

        String text = getIntent().getStringExtra("translate_text");
        inputText.setText(text == null ? "" : text);
        translateButton.setOnClickListener(v -> translate());
        downloadButton.setOnClickListener(v -> download());

        translator = new TranslationModelManager(this, this);
        translator.checkModel();
    }

    private void translate() {
        String text = inputText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!translator.isModelAvailable()) {
            showNoModel();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        translator.startTranslation(text, "unknown", "unknown");
    }

    private void download() {
        downloadButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        translator.downloadModel();
    }

    private void showNoModel() {
        messageText.setText(R.string.translate_model_missing);
        messageText.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTranslationResult(String input, String translation) {
        progressBar.setVisibility(View.GONE);
        int color = AdUtils.resolveThemeAttribute(getTheme(), R.attr.bodyText).data;
        ClickableTextBuilder builder = new ClickableTextBuilder();
        builder.append(input + ":\t", new TextLinkSpan(input, false), new ForegroundColorSpan(color));
        builder.append(translation, new TextLinkSpan(translation, false), new ForegroundColorSpan(color));
        resultText.setText(builder.build());
        resultText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onDownloadStatus(boolean downloaded) {
        progressBar.setVisibility(View.GONE);
        if (downloaded) {
            onLibraryAvailable(true);
        } else {
            downloadButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDownloadFailed() {
        messageText.setText(R.string.translate_model_download_failed);
        messageText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLibraryAvailable(Boolean available) {
        if (available) {
            messageText.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
        } else {
            showNoModel();
        }
    }
}
