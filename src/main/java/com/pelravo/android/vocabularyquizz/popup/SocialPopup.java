/*
 * Shows a dialog the user cannot cancel, with a next button and two social links. The links open
 * URLs read from string resources. The next button reports true through the dismiss callback
 * inherited from ThemedDialogFragment. newInstance sets that callback and shows the dialog, and
 * onViewCreated attaches the click handler to the three views that onCreateView found.
 */
package com.pelravo.android.vocabularyquizz.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.pelravo.android.Callback2;
import com.pelravo.android.dialog.ThemedDialogFragment;
import com.pelravo.android.util.AppUtils;
import com.pelravo.dictionary.konkani.english.R;

public class SocialPopup extends ThemedDialogFragment implements View.OnClickListener {
    private static final String TAG = SocialPopup.class.getSimpleName();

    /**
     * Returns the popup after show has been called, so the caller holds the instance being
     * displayed.
     */
    public static SocialPopup newInstance(FragmentManager fragmentManager, Callback2<Boolean> callback2) {
        SocialPopup popup = new SocialPopup();
        // setCancelable(false) is called before showing so the setting takes effect on the first
        // display.
        popup.setCancelable(false);
        // The callback must be set before show displays the popup, because onClick calls
        // dismissCallback without a null check.
        popup.setDismissCallback(callback2);
        popup.show(fragmentManager, TAG);
        return popup;
    }

    private View nextView;
    private View facebookView, instaView;

    public SocialPopup() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_social_popup, container, false);
        nextView = view.findViewById(R.id.tv_next);
        facebookView = view.findViewById(R.id.ll_facebook);
        instaView = view.findViewById(R.id.ll_insta);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // Next only reports true, and this popup does not call dismiss itself.
                dismissCallback.onResult(true);
                break;
            case R.id.ll_facebook:
                // Link clicks open the URL but leave the dialog open and send no callback.
                AppUtils.openUrl(getContext(), getString(R.string.facebook_link));
                break;
            case R.id.ll_insta:
                AppUtils.openUrl(getContext(), getString(R.string.insta_link));
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nextView.setOnClickListener(this);
        facebookView.setOnClickListener(this::onClick);
        instaView.setOnClickListener(this::onClick);
    }
}
