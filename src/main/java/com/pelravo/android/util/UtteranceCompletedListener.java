/*
 * Completion callback that AudioPlayer installs below API 18. It ignores the utterance id and
 * posts an OnCompletedRunnable to the given Handler to restore the button's default icon. This
 * path reports only completion, not start or error.
 */
package com.pelravo.android.util;

import android.content.Context;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import androidx.appcompat.widget.AppCompatImageButton;

final class UtteranceCompletedListener implements TextToSpeech.OnUtteranceCompletedListener {
    final Handler handler;
    final AppCompatImageButton button;
    final Context context;

    UtteranceCompletedListener(final Handler handler, final AppCompatImageButton button, final Context context) {
        this.handler = handler;
        this.button = button;
        this.context = context;
    }

    @Override
    public void onUtteranceCompleted(String str) {
        this.handler.post(new OnCompletedRunnable(this));
    }
}
