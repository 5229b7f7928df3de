/*
 * Groups the Ipa, Pron and Tlitn parts of a question or result. Each stays null until its setter
 * is called, since nothing here creates them.
 */
package com.pelravo.android.vocabularyquizz.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class QuizzExtra implements Serializable {
    private Ipa ipa;
    private Pron pron;
    private Tlitn tlitn;

    public Ipa getIpa() {
        return ipa;
    }

    public Pron getPron() {
        return pron;
    }

    public Tlitn getTlitn() {
        return tlitn;
    }

    public void setIpa(Ipa ipa) {
        this.ipa = ipa;
    }

    public void setPron(Pron pron) {
        this.pron = pron;
    }

    public void setTlitn(Tlitn tlitn) {
        this.tlitn = tlitn;
    }
}
