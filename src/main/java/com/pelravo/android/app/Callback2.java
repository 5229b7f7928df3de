/*
 * Single-method callback through which results of type E are delivered.
 */
package com.pelravo.android.app;

public interface Callback2<E> {

    void onResult(E result);
}
