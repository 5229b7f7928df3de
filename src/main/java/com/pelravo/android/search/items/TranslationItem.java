/*
 * A ResultItem that also records a language code, which MeaningAdapter checks to decide whether a
 * row gets an audio button.
 */
package com.pelravo.android.search.items;

public class TranslationItem extends ResultItem {
    private String languageCode;

    public TranslationItem(int viewType, String text, String subtitle, String languageCode) {
        super(viewType, text, subtitle);
        this.languageCode = languageCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }
}
