/*
 * Question model produced by both SqliteService.getQuizQuestion and the online quiz call, then
 * posted inside a QuizFetchResult. Unlike the search models it is neither Serializable nor @Keep.
 * The int fields i, a and n read 0 until set, and c is a HashMap of strings.
 */
package com.pelravo.android.api.model;

import java.util.HashMap;

public class QuizResult {


    private int i;
    private String q;
    private String lc;
    private int a;
    private HashMap<String,String> c;
    private int n;

    public int getA() {
        return a;
    }

    public HashMap<String, String> getC() {
        return c;
    }

    public int getI() {
        return i;
    }

    public String getLc() {
        return lc;
    }

    public int getN() {
        return n;
    }

    public String getQ() {
        return q;
    }

    public void setA(int a) {
        this.a = a;
    }

    public void setC(HashMap<String, String> c) {
        this.c = c;
    }

    public void setI(int i) {
        this.i = i;
    }

    public void setLc(String lc) {
        this.lc = lc;
    }

    public void setN(int n) {
        this.n = n;
    }

    public void setQ(String q) {
        this.q = q;
    }
}
