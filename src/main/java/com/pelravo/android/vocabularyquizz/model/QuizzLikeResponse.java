/*
 * Inherits everything from BaseResponse and declares no members of its own.
 */
package com.pelravo.android.vocabularyquizz.model;

import androidx.annotation.Keep;

import com.pelravo.android.vocabulary.model.BaseResponse;

@Keep
public class QuizzLikeResponse extends BaseResponse {
}
