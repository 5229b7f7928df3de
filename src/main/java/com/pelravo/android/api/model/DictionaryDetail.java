package com.pelravo.android.api.model;

import androidx.annotation.Keep;

/**
 * Size in bytes and version of one offline dictionary file, as reported by the server before a
 * download.
 */
@Keep
public class DictionaryDetail {

    private int size;
    private String version;


    public int getSize() {
        return size;
    }

    public String getVersion() {
        return version;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
