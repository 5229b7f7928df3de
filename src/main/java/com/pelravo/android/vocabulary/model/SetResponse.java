/*
 * A BaseResponse returning one Collection together with a list of Set entries, so both arrive in a
 * single reply.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class SetResponse extends BaseResponse implements Serializable {


    private Collection collection;
    /**
     * sets is null when it is not provided, so callers must check it before looping.
     */
    private ArrayList<Set> sets;

    public Collection getCollection() {
        return collection;
    }

    public ArrayList<Set> getSets() {
        return sets;
    }

    public void setCollection(Collection collection) {
        this.collection = collection;
    }

    public void setSets(ArrayList<Set> sets) {
        this.sets = sets;
    }
}
