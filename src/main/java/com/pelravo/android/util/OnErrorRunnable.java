/*
 * Posted by TtsProgressListener when speech fails. It restores the same icon and colour as
 * OnDoneRunnable, so an error and a normal end leave the button looking the same.
 */
package com.pelravo.android.util;

import com.pelravo.dictionary.konkani.english.R;

class OnErrorRunnable implements Runnable {
    final TtsProgressListener listener;

    OnErrorRunnable(TtsProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AdUtils.setButtonIconAndTint(this.listener.button, this.listener.context, R.drawable.ic_audio_default, AdUtils.resolveThemeAttribute(this.listener.context.getTheme(), R.attr.bodyText).data);
    }
}
