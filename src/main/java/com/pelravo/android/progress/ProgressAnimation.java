/*
 * Animates a ProgressBar from one value to another by setting its progress on each frame.
 */
package com.pelravo.android.progress;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressAnimation extends Animation {
    private final ProgressBar progressBar;
    private final float from;
    private final float  to;

    public ProgressAnimation(ProgressBar progressBar, float from, float to){
        super();
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t){
        super.applyTransformation(interpolatedTime, t);
        // Linear interpolation: from 20 to 80 at interpolatedTime 0.5 gives 50, and the int cast
        // drops any fraction, so 50.7 becomes 50.
        float value = from + (to - from) * interpolatedTime;
        progressBar.setProgress((int) value);
    }

}
