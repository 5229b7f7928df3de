/*
 * Server reply to a list insertion: a status, a message and the listId, with a toString that joins
 * all three.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

@Keep
public class InsertListBody {

    @SerializedName("listId")
    private String listId;
    @SerializedName("message")
    private  String message;

    @SerializedName("status")
    private int status;


    public String getListId() {
        return listId;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @NonNull
    @Override
    public String toString() {
        // Builds a single line such as "Status 200 Message ok ListId abc". A null message or
        // listId prints as the text null, so the @NonNull result holds.
        return "Status "+status+" Message "+message+" ListId "+listId;
    }

}
