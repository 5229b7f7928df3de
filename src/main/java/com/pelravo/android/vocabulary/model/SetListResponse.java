/*
 * A BaseResponse carrying one Set plus a list of Vocab entries under lists, kept apart from any
 * items the Set itself holds.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class SetListResponse extends BaseResponse implements Serializable {

    private ArrayList<Vocab> lists;
    private Set set;

    public ArrayList<Vocab> getLists() {
        return lists;
    }

    public Set getSet() {
        return set;
    }

    public void setLists(ArrayList<Vocab> lists) {
        this.lists = lists;
    }

    public void setSet(Set set) {
        this.set = set;
    }
}
