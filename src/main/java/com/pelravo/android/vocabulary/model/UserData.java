/*
 * Reply of GET lists/user: a message and the lists that matched the query (own, featured,
 * favourites, one list by id or a name search, depending on the query sent).
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class UserData implements Serializable {

    private String message;
    /**
     * Null when the reply carried no "lists" key.
     */
    private ArrayList<Vocab> lists;

    public String getMessage() {
        return message;
    }

    public ArrayList<Vocab> getLists() {
        return lists;
    }
}
