/*
 * Reply of the quiz summary endpoints: the user's totals under "summary", inside the common
 * BaseResponse envelope.
 */
package com.pelravo.android.vocabularyquizz.model;

import androidx.annotation.Keep;

import com.pelravo.android.vocabulary.model.BaseResponse;

@Keep
public class QuizzSummary extends BaseResponse {
    private QuizzNumbers summary;

    public QuizzNumbers getSummary() {
        return summary;
    }

    public void setSummary(QuizzNumbers summary) {
        this.summary = summary;
    }
}
