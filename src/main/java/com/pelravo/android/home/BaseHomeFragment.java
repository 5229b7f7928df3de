package com.pelravo.android.home;

import android.os.Bundle;

import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.util.PrefsManager;

/**
 * Base class for home fragments; gives subclasses a prefs-backed user session.
 */
public class BaseHomeFragment extends RefreshableFragment {

    PrefsManager userSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userSession stays null until onCreate runs, so subclasses must not read it earlier.
        userSession = PrefsManager.getInstance(getContext());
    }

    @Override
    public void refresh() {
        // nothing to refresh by default
    }
}
