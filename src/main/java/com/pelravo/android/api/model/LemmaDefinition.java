/*
 * Pairs a lemma string with a list of DefinitionResult groups; every type inside is Serializable,
 * so it serializes whole as part of a SearchResult.
 */
package com.pelravo.android.api.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class LemmaDefinition implements Serializable {

    private ArrayList<DefinitionResult> def;
    private String lemma;


    public ArrayList<DefinitionResult> getDef() {
        return def;
    }

    public String getLemma() {
        return lemma;
    }

    public void setDef(ArrayList<DefinitionResult> def) {
        this.def = def;
    }

    public void setLemma(String lemma) {
        this.lemma = lemma;
    }
}
