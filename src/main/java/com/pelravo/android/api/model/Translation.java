/*
 * Dictionary item with six strings, g, id, n, s, tl and tr, whose toString joins tr with g in
 * parentheses.
 */
package com.pelravo.android.api.model;

import java.io.Serializable;

public class Translation extends BaseDictionaryItem implements Serializable {

    private String g;
    private String id;
    private String n;
    private String s;
    private String tl;
    private String tr;

    public String getG() {
        return g;
    }

    public String getId() {
        return id;
    }

    public String getN() {
        return n;
    }

    public String getS() {
        return s;
    }

    public String getTl() {
        return tl;
    }

    public String getTr() {
        return tr;
    }


    public void setG(String g) {
        this.g = g;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setTl(String tl) {
        this.tl = tl;
    }

    public void setTr(String tr) {
        this.tr = tr;
    }

    @Override
    public String toString() {
        // g may be null here. A null or empty g yields tr alone, and otherwise tr "x" with g "m"
        // gives "x (m)".
        if (g == null || g.isEmpty()) {
            // tr is not checked: with tr null this returns null, and when g is "m" the other
            // branch gives "null (m)".
            return tr;
        } else {
            return tr + " (" + g + ")";
        }
    }
}
