/*
 * Adds nothing to BaseCollectionSet; it exists as a separate type for collection entries in
 * replies.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Collection extends BaseCollectionSet implements Serializable {

}
