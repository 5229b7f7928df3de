/*
 * Callback reporting a named boolean value; BaseFragment3 keeps one for subclasses.
 */
package com.pelravo.android;

/**
 * Interface definition for a callback to be invoked when a value is changed.
 */
public interface ValueListener {
    void onValueChanged(String key, boolean value);
}
