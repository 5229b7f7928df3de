package com.pelravo.android.googletranslate;

/**
 * Results of TranslationModelManager: a finished translation, the outcome of a model download and
 * whether the translation model is on the device.
 */
public interface TranslationCallback {

    void onTranslationResult(String input, String translation);

    void onDownloadStatus(boolean downloaded);

    void onDownloadFailed();

    void onLibraryAvailable(Boolean available);
}
