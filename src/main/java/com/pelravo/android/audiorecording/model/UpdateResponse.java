package com.pelravo.android.audiorecording.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Answer to a vote on a recording. Only the HTTP status is used, so no field is read.
 */
@Keep
public class UpdateResponse implements Serializable {
}
