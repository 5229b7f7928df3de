/*
 * Request body holding a block of text and an lc string for an export request.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ExportedBody implements Serializable {

    String text;
    String lc;

    public String getLc() {
        return lc;
    }

    public String getText() {
        return text;
    }

    public void setLc(String lc) {
        this.lc = lc;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Both values are stored as given, with no trimming or checks, so empty text is passed on
     * unchanged.
     */
    public ExportedBody(String text, String lc) {
        this.text = text;
        this.lc = lc;
    }
}
