// Stand-in for ML Kit's TextRecognizer (not served here). In this stand-in no on-device model is
// ever available: every process() task fails, so the caller's failure path runs.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

public interface TextRecognizer {
    Task<Text> process(InputImage image);

    void close();
}
