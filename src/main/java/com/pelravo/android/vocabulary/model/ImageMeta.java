/*
 * Image attached to a list, collection or set: whether there is one and where it is. Vocab and
 * BaseCollectionSet hold it under the JSON key "image"; it travels inside them as a Serializable.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ImageMeta implements Serializable {

    private boolean hasImage;
    private String url;

    public boolean isHasImage() {
        return hasImage;
    }

    public String getUrl() {
        return url;
    }
}
