/*
 * Pairs a string value with a boolean flag named aval through plain accessors; the value starts
 * null and the flag false until set.
 */
package com.pelravo.android.vocabularyquizz.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Tlitn implements Serializable {

    private String val;
    private boolean aval;

    public String getVal() {
        return val;
    }

    public boolean isAval() {
        return aval;
    }

    public void setAval(boolean aval) {
        this.aval = aval;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
