package com.pelravo.android.audiorecording.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Answer to a skip. Only the HTTP status is used, so no field is read.
 */
@Keep
public class SkipResponse implements Serializable {
}
