/*
 * Fragment with an empty refresh hook for subclasses to override.
 */
package com.pelravo.android;

import androidx.fragment.app.Fragment;

public class RefreshableFragment extends Fragment {

    public void refresh() {

    }
}
