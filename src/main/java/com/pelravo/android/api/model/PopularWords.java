/*
 * Reply body for the popular-words request, wrapped in a PopularWordsResult by
 * OnlineSearchService. Each @SerializedName pins the JSON key to the field's present name, so
 * renaming a field in code does not change which key it reads.
 */
package com.pelravo.android.api.model;

import com.google.gson.annotations.SerializedName;
import com.pelravo.android.popular.model.PopularWordsData;
import com.pelravo.android.popular.model.WordPair;

import java.util.ArrayList;
import java.util.List;

public class PopularWords {

    @SerializedName("l")
    private List<String> l;

    @SerializedName("p")
    private List<WordPair> p;

    ArrayList<String> q;
    @SerializedName("t")
    private PopularWordsData t;

    @SerializedName("sl")
    private String sl;

    @SerializedName("sln")
    private String sln;

    @SerializedName("tln")
    private String tln;

    @SerializedName("tl")
    private String tl;

    /**
     * Gson leaves v at 0 when the key is missing, just as absent objects and lists stay null.
     */
    @SerializedName("v")
    private int v;


    public List<String> getL() {
        return l;
    }

    public List<WordPair> getP() {
        return p;
    }

    public ArrayList<String> getQ() {
        return q;
    }

    public String getSl() {
        return sl;
    }

    public String getSln() {
        return sln;
    }

    public PopularWordsData getT() {
        return t;
    }

    public String getTl() {
        return tl;
    }

    public String getTln() {
        return tln;
    }

    public int getV() {
        return v;
    }

    public void setL(List<String> l) {
        this.l = l;
    }

    public void setP(List<WordPair> p) {
        this.p = p;
    }

    public void setQ(ArrayList<String> q) {
        this.q = q;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    public void setSln(String sln) {
        this.sln = sln;
    }

    public void setT(PopularWordsData t) {
        this.t = t;
    }

    public void setTl(String tl) {
        this.tl = tl;
    }

    public void setTln(String tln) {
        this.tln = tln;
    }

    public void setV(int v) {
        this.v = v;
    }
}
