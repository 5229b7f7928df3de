/*
 * Image view that loads a URL through the app's Glide request manager, center-cropping the picture
 * and rounding its corners by a caller-given radius.
 */
package com.pelravo.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelravo.android.GlideUtils;

public class SKCircularImage extends AppImageView {
  public SKCircularImage(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * A null or empty URL loads nothing, so the view keeps whatever it showed before. Cropping runs
   * before rounding, so the corners are cut from the already cropped image; RoundedCorners takes
   * its radius in pixels.
   */
  public void loadImage(String imgUrl, int radius) {
    if(!TextUtils.isEmpty(imgUrl)) {
      GlideUtils.getRequestManager(getContext()).load(imgUrl)
              .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius)))
              .listener(new RequestListener<Drawable>() {
                // Returning false lets Glide handle the failure itself, such as showing any error
                // drawable set on the request.
                @Override public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                  return false;
                }

                // Returning false lets Glide put the drawable into this view as usual.
                @Override public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                  return false;
                }
              })
              .into(this);
    }
  }
}
