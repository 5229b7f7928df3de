/*
 * Carries the state for a word-deletion view: an enabled flag, a title and a subtitle to show, and
 * the integer list passed in.
 */
package com.pelravo.android.vocabulary.results;

import java.util.ArrayList;

public class DeleteWordsEvent {

    private ArrayList<Integer> numbers;
    private  String title,subtitle;
    private boolean enabled;

    /**
     * The name argument is not stored. The numbers list is kept by reference, so later changes by
     * the sender show through getNumbers.
     */
    public DeleteWordsEvent(boolean enabled, String title, String name, String subtitle, ArrayList<Integer> numbers) {
        this.enabled = enabled;
        this.title = title;
        this.subtitle = subtitle;
        this.numbers = numbers;
    }

    public ArrayList<Integer> getNumbers() {
        return numbers;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isEnabled(){
        return enabled;
    }

}
