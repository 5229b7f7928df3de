/*
 * Reports the outcome of creating a list: a success flag, a key and the server's InsertListBody
 * with its status, message and listId.
 */
package com.pelravo.android.vocabulary.results;

import com.pelravo.android.vocabulary.model.InsertListBody;
import com.pelravo.android.vocabulary.model.PostUniList;

public class InsertListResult {
    private boolean success;
    private String key;
    private InsertListBody listBody;

    /**
     * The PostUniList argument is accepted but not stored, so only the three other values reach
     * receivers.
     */
    public  InsertListResult(boolean value, String key, InsertListBody listBody, PostUniList postUniList){
        this.success=value;
        this.key=key;
        this.listBody=listBody;
    }

    public InsertListBody getListBody() {
        return listBody;
    }

    public String getKey() {
        return key;
    }

    public boolean isSuccess() {
        return success;
    }
}
