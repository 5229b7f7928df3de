/*
 * Request body for reporting a quiz picture: the URL of the picture the user flagged.
 */
package com.pelravo.android.vocabularyquizz.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ImageBody implements Serializable {
    private String url;

    public ImageBody(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
