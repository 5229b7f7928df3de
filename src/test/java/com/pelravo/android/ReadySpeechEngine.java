package com.pelravo.android;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The device's speech engine in the tests: Robolectric has none installed, so every TextToSpeech would report
 * itself not ready. This one reports SUCCESS as soon as it is made, as an installed engine does once it has bound.
 */
@Implements(TextToSpeech.class)
public class ReadySpeechEngine extends ShadowTextToSpeech {

    @Implementation
    @Override
    protected void __constructor__(Context context, TextToSpeech.OnInitListener listener, String engine,
                                   String packageName, boolean useFallback) {
        super.__constructor__(context, listener, engine, packageName, useFallback);
        if (listener != null) listener.onInit(TextToSpeech.SUCCESS);
    }
}
