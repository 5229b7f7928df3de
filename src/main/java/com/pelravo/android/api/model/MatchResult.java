/*
 * Holds a pos string and a list of Match items, and is one element of the m list in SearchResult;
 * @Keep keeps it through code shrinking.
 */
package com.pelravo.android.api.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class MatchResult implements Serializable {

    private String pos;
    private ArrayList<Match> m;


    public ArrayList<Match> getM() {
        return m;
    }

    public String getPos() {
        return pos;
    }

    public void setM(ArrayList<Match> m) {
        this.m = m;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }
}
