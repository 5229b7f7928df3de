/*
 * A BaseCollectionSet that also carries its Vocab lists as items; SetResponse holds many of these.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class Set extends BaseCollectionSet implements Serializable {
    /**
     * items is null until it is set, and getItems returns the stored list itself.
     */
    private ArrayList<Vocab> items;

    public ArrayList<Vocab> getItems() {
        return items;
    }

    public void setItems(ArrayList<Vocab> items) {
        this.items = items;
    }
}
