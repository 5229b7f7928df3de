/*
 * Request body for creating a single-language list: the PostList fields plus the words to seed it
 * with, each a plain string.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class PostUniList extends PostList implements Serializable {

    private ArrayList<String> words;

    public PostUniList() {
    }

    /**
     * Copies the five list fields of the given PostList.
     */
    public PostUniList(PostList postList) {
        setListName(postList.getListName());
        setListDes(postList.getListDes());
        setListLang(postList.getListLang());
        setListRef(postList.getListRef());
        setListType(postList.getListType());
    }

    public void setWords(ArrayList<String> words) {
        this.words = words;
    }
}
