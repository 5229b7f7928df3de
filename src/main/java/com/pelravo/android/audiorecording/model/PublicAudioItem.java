package com.pelravo.android.audiorecording.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One public recording, as the audio-by-text and audio-by-id calls answer. Nothing in the app
 * makes those calls, so no field is read.
 */
@Keep
public class PublicAudioItem implements Serializable {
}
