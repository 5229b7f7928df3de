/*
 * Used by AudioPlayer from API 18 up. It turns each speech event into a Runnable posted to the
 * main-looper Handler; the Runnable reads the button and context from this listener. Start shows
 * the playing icon, while done and error both restore the default. The utterance id is ignored.
 */
package com.pelravo.android.util;

import android.content.Context;
import android.os.Handler;
import android.speech.tts.UtteranceProgressListener;

import androidx.appcompat.widget.AppCompatImageButton;

final class TtsProgressListener extends UtteranceProgressListener {
    final Handler handler;
    final AppCompatImageButton button;
    final Context context;

    TtsProgressListener(final Handler handler, final AppCompatImageButton button, final Context context) {
        this.handler = handler;
        this.button = button;
        this.context = context;
    }

    @Override
    public void onDone(String str) {
        this.handler.post(new OnDoneRunnable(this));
    }

    @Override
    public void onError(String str) {
        this.handler.post(new OnErrorRunnable(this));
    }

    @Override
    public void onStart(String str) {
        this.handler.post(new OnStartRunnable(this));
    }
}
