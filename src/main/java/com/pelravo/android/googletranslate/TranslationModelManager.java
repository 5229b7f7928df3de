package com.pelravo.android.googletranslate;

import android.content.Context;

import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.TranslateRemoteModel;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;
import com.pelravo.android.util.AppUtils;

/**
 * Offline translation between English and the selected translation language, with ML Kit's
 * on-device translator. It keeps track of whether that language's model is on the device,
 * downloads and deletes it, and translates text; all results arrive through the callback.
 */
public class TranslationModelManager {

    private final TranslationCallback callback;
    private final RemoteModelManager modelManager = RemoteModelManager.getInstance();
    private boolean modelAvailable = false;

    public TranslationModelManager(Context context, TranslationCallback callback) {
        this.callback = callback;
    }

    /**
     * The translator's tag for the selected language, or null when none is selected or the
     * translator does not know it.
     */
    private String selectedLanguage() {
        return TranslateLanguage.fromLanguageTag(AppUtils.getSelectedLanguage());
    }

    private TranslateRemoteModel selectedModel() {
        String language = selectedLanguage();
        return language == null ? null : new TranslateRemoteModel.Builder(language).build();
    }

    /**
     * Looks whether the model is downloaded and reports it through onLibraryAvailable.
     */
    public void checkModel() {
        final TranslateRemoteModel model = selectedModel();
        if (model == null) {
            modelAvailable = false;
            callback.onLibraryAvailable(false);
            return;
        }
        modelManager.getDownloadedModels(TranslateRemoteModel.class)
                .addOnSuccessListener(models -> {
                    modelAvailable = models.contains(model);
                    callback.onLibraryAvailable(modelAvailable);
                })
                .addOnFailureListener(e -> {
                    modelAvailable = false;
                    callback.onLibraryAvailable(false);
                });
    }

    public boolean isModelAvailable() {
        return modelAvailable;
    }

    public void downloadModel() {
        TranslateRemoteModel model = selectedModel();
        if (model == null) {
            callback.onDownloadFailed();
            callback.onDownloadStatus(false);
            return;
        }
        modelManager.download(model, new DownloadConditions.Builder().build())
                .addOnSuccessListener(unused -> {
                    modelAvailable = true;
                    callback.onDownloadStatus(true);
                })
                .addOnFailureListener(e -> {
                    callback.onDownloadFailed();
                    callback.onDownloadStatus(false);
                });
    }

    public void deleteModel() {
        TranslateRemoteModel model = selectedModel();
        if (model == null) {
            modelAvailable = false;
            callback.onLibraryAvailable(false);
            return;
        }
        modelManager.deleteDownloadedModel(model)
                .addOnSuccessListener(unused -> {
                    modelAvailable = false;
                    callback.onLibraryAvailable(false);
                })
                .addOnFailureListener(e -> callback.onLibraryAvailable(modelAvailable));
    }

    /**
     * Translates the text; "unknown" as a language means English for Latin script and the selected
     * language otherwise, with the other one as the target.
     */
    public void startTranslation(final String text, String sourceLanguage, String targetLanguage) {
        String selected = selectedLanguage();
        String source = "unknown".equals(sourceLanguage)
                ? ("en".equals(AppUtils.detectLanguageCode(text)) ? TranslateLanguage.ENGLISH : selected)
                : TranslateLanguage.fromLanguageTag(sourceLanguage);
        String target = "unknown".equals(targetLanguage)
                ? (TranslateLanguage.ENGLISH.equals(source) ? selected : TranslateLanguage.ENGLISH)
                : TranslateLanguage.fromLanguageTag(targetLanguage);
        if (source == null || target == null || source.equals(target)) {
            return;
        }
        final Translator translator = Translation.getClient(new TranslatorOptions.Builder()
                .setSourceLanguage(source)
                .setTargetLanguage(target)
                .build());
        translator.translate(text)
                .addOnSuccessListener(translation -> callback.onTranslationResult(text, translation))
                .addOnCompleteListener(task -> translator.close());
    }
}
