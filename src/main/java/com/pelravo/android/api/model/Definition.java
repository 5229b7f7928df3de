/*
 * Serializable dictionary model with one string d and two string lists, eg and w, plus a formatter
 * for eg.
 */
package com.pelravo.android.api.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class Definition extends BaseDictionaryItem{

    private String d;
    private ArrayList<String> eg;
    private ArrayList<String> w;


    public String getD() {
        return d;
    }

    public ArrayList<String> getEg() {
        return eg;
    }

    /**
     * Builds one line per eg entry, each prefixed with "- " and joined by newlines with none
     * trailing; eg ["a", "b"] gives "- a\n- b", while null or empty gives "".
     */
    public String getExamplesAsString(){
        if (eg == null || eg.size() == 0)
            return "";
        StringBuilder sb = new StringBuilder();
        sb.append("- ").append(eg.get(0));

        for (int i = 1; i < eg.size(); i++) {
            String example = eg.get(i);
            sb.append("\n- ").append(example);
        }

        return sb.toString();
    }

    public ArrayList<String> getW() {
        return w;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setEg(ArrayList<String> eg) {
        this.eg = eg;
    }

    public void setW(ArrayList<String> w) {
        this.w = w;
    }
}
