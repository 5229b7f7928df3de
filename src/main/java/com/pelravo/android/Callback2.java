/*
 * Callback that delivers one result of type E, used by RemoteConfigManager.
 */
package com.pelravo.android;

public interface Callback2<E> {
    void onResult(E result);
}
