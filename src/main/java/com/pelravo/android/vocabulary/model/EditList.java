/*
 * Request body for editing a list, holding its new name and description.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class EditList implements Serializable {

    @SerializedName("des")
    private String listDes;

    @SerializedName("name")
    private  String listName;


    public String getListDes() {
        return listDes;
    }

    public String getListName() {
        return listName;
    }

    public void setListDes(String listDes) {
        this.listDes = listDes;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    /**
     * The arguments are name first, then description, the reverse of the field order; swapping
     * them at a call site still compiles but mixes up the values.
     */
    public EditList(String listName, String listDes) {
        this.listName = listName;
        this.listDes = listDes;
    }
}
