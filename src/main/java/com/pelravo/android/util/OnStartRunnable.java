/*
 * Posted by TtsProgressListener when speech begins. It switches the button to the playing icon
 * tinted gold, the same look AudioPlayer gives a streamed clip when it starts.
 */
package com.pelravo.android.util;

import androidx.core.content.ContextCompat;

import com.pelravo.dictionary.konkani.english.R;

class OnStartRunnable implements Runnable {
    final TtsProgressListener listener;

    OnStartRunnable(TtsProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AdUtils.setButtonIconAndTint(this.listener.button, this.listener.context, R.drawable.ic_audio_playing, ContextCompat.getColor(this.listener.context, R.color.colorGold));
    }
}
