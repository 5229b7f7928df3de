/*
 * Posted by UtteranceCompletedListener to the main-looper handler. Once an utterance ends, it puts
 * the button back to its default audio icon, tinted with the theme's body text colour.
 */
package com.pelravo.android.util;

import com.pelravo.dictionary.konkani.english.R;

class OnCompletedRunnable implements Runnable {
    final UtteranceCompletedListener listener;

    OnCompletedRunnable(UtteranceCompletedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AdUtils.setButtonIconAndTint(this.listener.button, this.listener.context, R.drawable.ic_audio_default, AdUtils.resolveThemeAttribute(this.listener.context.getTheme(), R.attr.bodyText).data);
    }
}
