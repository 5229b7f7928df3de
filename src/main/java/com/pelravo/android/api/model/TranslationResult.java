/*
 * Groups a list of Translation items under a pos string as one element of SearchResult's t list;
 * both types are Serializable, so it serializes whole.
 */
package com.pelravo.android.api.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TranslationResult  implements Serializable {

    private String pos;
    private ArrayList<Translation> tr;


    public String getPos() {
        return pos;
    }

    public ArrayList<Translation> getTr() {
        return tr;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setTr(ArrayList<Translation> tr) {
        this.tr = tr;
    }
}
