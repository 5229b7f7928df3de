/*
 * Serializable base that Definition, Inflection, Pronunciation, Query and Translation extend.
 */
package com.pelravo.android.api.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class BaseDictionaryItem implements Serializable {

    public BaseDictionaryItem(){

    }
}
