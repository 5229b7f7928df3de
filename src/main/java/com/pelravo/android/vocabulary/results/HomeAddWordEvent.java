/*
 * Signals whether an add-word action succeeded, along with a string key; the InsertListBody
 * argument is discarded.
 */
package com.pelravo.android.vocabulary.results;

import com.pelravo.android.vocabulary.model.InsertListBody;

public class HomeAddWordEvent {
    private boolean success;
    private String str;
    public  HomeAddWordEvent(boolean value, String sth, InsertListBody body){
        this.success=value;
        str=sth;
    }

    public String getKey() {
        return str;
    }

    public boolean isSuccess() {
        return success;
    }
}
