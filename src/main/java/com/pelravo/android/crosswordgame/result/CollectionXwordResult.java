/*
 * Carries a success flag and message together with the CollectionXword they refer to; all three
 * are set once in the constructor and only read afterwards.
 */
package com.pelravo.android.crosswordgame.result;

import com.pelravo.android.crosswordgame.model.CollectionXword;

public class CollectionXwordResult {

    private boolean success;
    private String message;
    private CollectionXword collection;


    public CollectionXwordResult(boolean success, String message, CollectionXword collection) {
        this.success = success;
        this.message = message;
        this.collection = collection;
    }

    public CollectionXword getCollection() {
        return collection;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
