/*
 * Image view that adds no behaviour to AppCompatImageView and declares only the inflation
 * constructor.
 */
package com.pelravo.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AppImageView extends AppCompatImageView {
    public AppImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
