/*
 * Checked exception with no message, cause or extra state; only its type carries meaning.
 */
package com.pelravo.android.search.exception;

public class AutoCompleteSuggestionsException extends Exception {

    public AutoCompleteSuggestionsException() {
        super();
    }


}
