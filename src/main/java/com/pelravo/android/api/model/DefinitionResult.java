/*
 * Serializable grouping of Definition items under the strings pos and l; Definition inherits
 * Serializable from BaseDictionaryItem, so the whole list serializes with it, and @Keep keeps the
 * class through code shrinking.
 */
package com.pelravo.android.api.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class DefinitionResult implements Serializable{

    private String pos, l;
    private ArrayList<Definition> de;


    public ArrayList<Definition> getDe() {
        return de;
    }

    public String getL() {
        return l;
    }

    public String getPos() {
        return pos;
    }

    public void setDe(ArrayList<Definition> de) {
        this.de = de;
    }

    public void setL(String l) {
        this.l = l;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }
}
