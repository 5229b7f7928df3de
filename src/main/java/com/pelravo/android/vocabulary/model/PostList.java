/*
 * Request body describing a list to create: name, description, language, ref and an int type, all
 * set through setters since there is no constructor. toString joins the five fields with spaces
 * and ends with a newline.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;

@Keep
public class PostList implements Serializable {

    private String listDes;

    private String listLang;

    private String listName;

    private String listRef;

    /**
     * listType is a plain int whose meaning is not fixed here; it is 0 if never set.
     */
    private int listType;

    public String getListDes() {
        return listDes;
    }

    public String getListLang() {
        return listLang;
    }

    public String getListName() {
        return listName;
    }

    public String getListRef() {
        return listRef;
    }

    public int getListType() {
        return listType;
    }

    public void setListDes(String listDes) {
        this.listDes = listDes;
    }

    public void setListLang(String listLang) {
        this.listLang = listLang;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public void setListRef(String listRef) {
        this.listRef = listRef;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }
    @NonNull
    @Override
    public String toString() {
        // With name "Verbs", des "x", type 1, lang "en" and ref null this gives "Verbs x 1 en
        // null" plus a line break, so several results can be appended one per line.
        return listName+" "+listDes+" "+listType+" "+listLang+" "+listRef+"\n";
    }
}
