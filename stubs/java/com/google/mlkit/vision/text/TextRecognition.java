// Stand-in for ML Kit text recognition's TextRecognition (not served here in the API the app calls,
// getClient() with no options). Hands out a recognizer that has no on-device model (see TextRecognizer).
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

public final class TextRecognition {

    private TextRecognition() {
    }

    public static TextRecognizer getClient() {
        return new TextRecognizer() {
            @Override
            public Task<Text> process(InputImage image) {
                return Tasks.forException(new IllegalStateException(
                        "No on-device text recognition model is available in this build"));
            }

            @Override
            public void close() {
            }
        };
    }
}
