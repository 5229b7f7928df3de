/*
 * Dialog fragment base that drops the title bar while keeping the current theme, and holds a
 * ValueListener for subclasses.
 */
package com.pelravo.android;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class BaseFragment3 extends DialogFragment {
    protected ValueListener valueListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
    }
}
