// Stand-in for ML Kit's Translation entry point (not served here). Hands out translators that have
// no on-device model (see Translator).
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.DownloadConditions;

public final class Translation {

    private Translation() {
    }

    public static Translator getClient(final TranslatorOptions options) {
        return new Translator() {
            @Override
            public Task<String> translate(String input) {
                return Tasks.forException(new IllegalStateException("No on-device translation model for "
                        + options.getSourceLanguage() + "-" + options.getTargetLanguage() + " in this build"));
            }

            @Override
            public Task<Void> downloadModelIfNeeded() {
                return downloadModelIfNeeded(new DownloadConditions.Builder().build());
            }

            @Override
            public Task<Void> downloadModelIfNeeded(DownloadConditions conditions) {
                return Tasks.forException(new IllegalStateException(
                        "No on-device translation model can be downloaded in this build"));
            }

            @Override
            public void close() {
            }
        };
    }
}
