/*
 * Wraps a PopularWords response in a public final field for callers to read.
 */
package com.pelravo.android.popular.result;

import com.pelravo.android.api.model.PopularWords;

public class PopularWordsResult {
    public final PopularWords popularWords;

    public PopularWordsResult(PopularWords popularWords, Exception e) {
        this.popularWords = popularWords;
    }

}
