/*
 * Typed access to Glide's request managers: both methods cast the result of Glide.with to
 * ImageRequestManager, so a ClassCastException follows if Glide returns another RequestManager
 * type. The fragment overload ties requests to that fragment's lifecycle.
 */
package com.pelravo.android;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * Static utility methods to get Glide instances.
 */
public final class GlideUtils {
    private GlideUtils() {}

    public static ImageRequestManager getRequestManager(Context context) {
        return (ImageRequestManager) Glide.with(context);
    }

    public static ImageRequestManager getFragmentRequestManager(Fragment fragment) {
        return (ImageRequestManager) Glide.with(fragment);
    }
}
