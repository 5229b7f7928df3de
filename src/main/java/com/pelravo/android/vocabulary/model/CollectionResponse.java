/*
 * A BaseResponse whose payload is a list of Collection items; the list stays null until it is set.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class CollectionResponse extends BaseResponse implements Serializable {

    /**
     * getItems returns this same list, so edits by callers change this response.
     */
    ArrayList<Collection> items;

    public ArrayList<Collection> getItems() {
        return items;
    }

    public void setItems(ArrayList<Collection> items) {
        this.items = items;
    }
}
