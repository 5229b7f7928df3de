/*
 * Square box label whose background and text color switch between a solid and a light style,
 * starting light.
 */
package com.pelravo.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

import com.pelravo.dictionary.konkani.english.R;

public class BoxTextView extends SmallTextView20 {
  Context context;
  private boolean solid;

  public BoxTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Must be set before setBackground, which reads it to resolve the drawable and color.
    this.context = context;
    applyTextColor(context);
    applyTextSize(context);
    setBackground(false);
  }

  public boolean isSolid() {
    return solid;
  }

  /**
   * Solid uses the solid box with white text, otherwise the light box with bodyText; this replaces
   * the theme color set by SmallTextView20.
   */
  public void setBackground(boolean solid) {
    this.solid = solid;
    setBackgroundDrawable(ResourcesCompat.getDrawable(context
            .getResources(),
        solid ? R.drawable.square_box_solid : R.drawable.square_box_light,
        context.getTheme()));
    setTextColor(ResourcesCompat.getColor(context.getResources(),
        solid ? R.color.white : R.color.bodyText,
        context.getTheme()));
  }

  private void applyTextColor(Context context) {
  }

}
