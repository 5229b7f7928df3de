/*
 * Gives the model package a type over ResultItem whose three constructors hand their arguments
 * unchanged to the matching ResultItem constructors.
 */
package com.pelravo.android.model;

import com.pelravo.android.search.items.ResultItem;

public class SearchItem extends ResultItem {

    public SearchItem(int type, String text, boolean isFav) {
        super(type, text, isFav);
    }

    public SearchItem(int type, String translation, String hindi, String meaning, boolean isFav) {
        super(type, translation, hindi, meaning, isFav);
    }

    public SearchItem(int type, String text) {
        super(type, text);
    }
}
