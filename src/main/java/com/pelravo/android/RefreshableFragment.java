/*
 * Fragment with an empty refresh hook for subclasses to override.
 */
package com.pelravo.android;

import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class RefreshableFragment extends Fragment {

    private Unbinder viewBinding;

    public void refresh() {

    }

    /**
     * Binds this fragment's ButterKnife fields to its view. The binding is released when the view
     * goes, so a fragment kept on the back stack holds no destroyed views.
     */
    protected void bindButterKnife(View view) {
        viewBinding = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewBinding != null) {
            viewBinding.unbind();
            viewBinding = null;
        }
    }
}
