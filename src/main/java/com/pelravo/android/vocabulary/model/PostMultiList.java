/*
 * Request body for creating a multilingual list: the PostList fields plus the word pairs to seed
 * it with, each a [word, translation] list.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class PostMultiList extends PostList implements Serializable {

    private ArrayList<ArrayList<String>> words;

    /**
     * Copies the five list fields of the given PostList.
     */
    public PostMultiList(PostList postList) {
        setListName(postList.getListName());
        setListDes(postList.getListDes());
        setListLang(postList.getListLang());
        setListRef(postList.getListRef());
        setListType(postList.getListType());
    }

    public void setWords(ArrayList<ArrayList<String>> words) {
        this.words = words;
    }
}
