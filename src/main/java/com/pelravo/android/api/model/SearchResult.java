/*
 * Full reply to a dictionary search, returned by SqliteService's search callable offline and by
 * getMeaning online, and carried to listeners in a SearchOutcome. It holds the Query item q and
 * the string lists a and s alongside lists of Inflection, Pronunciation, TranslationResult,
 * MatchResult and LemmaDefinition. Each getter returns the stored object itself, so a change a
 * caller makes is seen by everyone holding this result. Fields never set stay null.
 */
package com.pelravo.android.api.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class SearchResult implements Serializable {

    private Query q;
    private ArrayList<String> a;
    private ArrayList<Inflection> i;
    private ArrayList<Pronunciation> p;
    private ArrayList<TranslationResult> t;
    private ArrayList<MatchResult> m;
    private ArrayList<LemmaDefinition> d;
    private ArrayList<String> s;

    public ArrayList<String> getA() {
        return a;
    }

    public ArrayList<LemmaDefinition> getD() {
        return d;
    }

    public ArrayList<Inflection> getI() {
        return i;
    }

    public ArrayList<MatchResult> getM() {
        return m;
    }

    public ArrayList<Pronunciation> getP() {
        return p;
    }

    public Query getQ() {
        return q;
    }

    public ArrayList<String> getS() {
        return s;
    }

    public ArrayList<TranslationResult> getT() {
        return t;
    }


    public void setA(ArrayList<String> a) {
        this.a = a;
    }

    public void setD(ArrayList<LemmaDefinition> d) {
        this.d = d;
    }

    public void setI(ArrayList<Inflection> i) {
        this.i = i;
    }

    public void setM(ArrayList<MatchResult> m) {
        this.m = m;
    }

    public void setP(ArrayList<Pronunciation> p) {
        this.p = p;
    }

    public void setQ(Query q) {
        this.q = q;
    }

    public void setS(ArrayList<String> s) {
        this.s = s;
    }

    public void setT(ArrayList<TranslationResult> t) {
        this.t = t;
    }
}
