/*
 * Request body holding words as a list of string lists, such as word and meaning pairs, which it
 * hands out lowercased.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class PostWordMulti implements Serializable {

    private ArrayList<ArrayList<String>> words;

    /**
     * Returns a fresh lowercased copy instead of the stored lists, so stored values keep their
     * case and edits to the result do not reach this object. For example, [["Apple","Fruit"]]
     * yields [["apple","fruit"]]. A null or empty words list is returned as it is.
     */
    public ArrayList<ArrayList<String>> getWords() {


        if(words!=null && words.size()>0){
            ArrayList<ArrayList<String>> allWords=new ArrayList<>();
            for (ArrayList<String> keyValuePair:words){
                ArrayList<String> newPair=new ArrayList<>();
                // A null string inside a pair throws NullPointerException at toLowerCase.
                for (String eachString:keyValuePair){

                   newPair.add(eachString.toLowerCase());
                   eachString.toLowerCase();
                }
                allWords.add(newPair);
            }
            return allWords;
        }
        return words;
    }

    public void setWords(ArrayList<ArrayList<String>> words) {
        this.words = words;
    }

    /**
     * Wraps one prepared list as the single entry; that list is kept by reference.
     */
    public PostWordMulti(ArrayList<String> word) {
        words=new ArrayList<>();
        words.add(word);
    }

    /**
     * Builds a single two-element pair, word first and meaning second.
     */
    public PostWordMulti(String word, String meaning) {
        words=new ArrayList<>();
        ArrayList<String> pair=new ArrayList<>();
        pair.add(word);
        pair.add(meaning);
        words.add(pair);

    }
}
