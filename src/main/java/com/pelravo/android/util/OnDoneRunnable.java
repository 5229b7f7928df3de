/*
 * Posted by TtsProgressListener when an utterance finishes. It runs on the listener's handler and
 * restores the default audio icon, tinted with the theme's body text colour.
 */
package com.pelravo.android.util;

import com.pelravo.dictionary.konkani.english.R;

class OnDoneRunnable implements Runnable {
    final TtsProgressListener listener;

    OnDoneRunnable(TtsProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AdUtils.setButtonIconAndTint(this.listener.button, this.listener.context, R.drawable.ic_audio_default, AdUtils.resolveThemeAttribute(this.listener.context.getTheme(), R.attr.bodyText).data);
    }
}
