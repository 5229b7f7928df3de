/*
 * Pairs an availability flag aval with a String value val; it is kept from shrinking by @Keep and
 * is serializable with the objects that contain it.
 */
package com.pelravo.android.vocabularyquizz.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Ipa implements Serializable {
    private boolean aval;
    private String val;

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
