/*
 * A ResultItem row that also carries an example, a display index, a synonym list and that list's
 * label. The definition and inflection adapters read these extras when binding detail rows.
 */
package com.pelravo.android.search.items;

import java.util.ArrayList;

public class  DetailItem extends ResultItem {
    private String example;
    /**
     * A value of 0 makes the binders hide the count; otherwise they show it as "n. ".
     */
    private int index;
    private ArrayList<String> synonyms;
    private String label;


    public DetailItem(int type, String text, String example, int index, ArrayList<String> synonyms, String label) {
        super(type, text);
        this.example = example;
        this.index = index;
        this.synonyms = synonyms;
        this.label = label;
    }

    public int getIndex() {
        return index;
    }

    public String getExample() {
        return example;
    }

    public String getLabel() {
        return label;
    }

    public ArrayList<String> getSynonyms() {
        return synonyms;
    }

    /**
     * Leaves the extras null and the index 0, so bound rows show no count, example or synonyms.
     */
    public DetailItem(int type, String text) {
        super(type, text);
    }
}
