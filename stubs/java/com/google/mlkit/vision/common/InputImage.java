// Stand-in for ML Kit's InputImage (com.google.mlkit.vision.common), which no registry here serves
// in the API the app calls: an image handed to a recognizer, with its rotation in degrees.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public class InputImage {

    private final Bitmap bitmap;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        if (bitmap == null) {
            throw new IllegalArgumentException("bitmap is null");
        }
        return new InputImage(bitmap, rotationDegrees);
    }
}
