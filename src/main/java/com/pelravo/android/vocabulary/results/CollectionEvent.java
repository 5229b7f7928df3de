/*
 * Wraps the result of a collections request as a success flag and the CollectionResponse passed
 * in; the key argument is not kept.
 */
package com.pelravo.android.vocabulary.results;

import com.pelravo.android.vocabulary.model.CollectionResponse;

public class CollectionEvent {

    /**
     * These fields are package-private, so classes in this package can read or replace them
     * without the getters.
     */
    CollectionResponse response;
    boolean success;

    public CollectionEvent(boolean isSuccess, String key, CollectionResponse collectionResponse) {

        success = isSuccess;
        response = collectionResponse;
    }

    public CollectionResponse getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return success;
    }
}
