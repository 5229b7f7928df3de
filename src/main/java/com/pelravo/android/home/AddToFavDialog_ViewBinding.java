/*
 * Fills AddToFavDialog's five view fields from an inflated view tree and clears them again. The
 * constructor looks each view up by id and expected type, and unbind nulls the fields so the
 * dialog no longer holds the views.
 */
package com.pelravo.android.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelravo.dictionary.konkani.english.R;

public class AddToFavDialog_ViewBinding implements Unbinder {
  private AddToFavDialog target;

  public AddToFavDialog_ViewBinding(AddToFavDialog target, View source) {
    this.target = target;

    // If a view is missing from source or has another type, this lookup throws, so the layout must
    // contain each id with the matching widget class.
    target.tvHindi = Utils.findRequiredViewAsType(source, R.id.tv_hindi, "field 'tvHindi'", TextView.class);
    target.tvEnglish = Utils.findRequiredViewAsType(source, R.id.tv_english, "field 'tvEnglish'", TextView.class);
    target.ibHindi = Utils.findRequiredViewAsType(source, R.id.ib_hindi, "field 'ibHindi'", ImageButton.class);
    target.ibEnglish = Utils.findRequiredViewAsType(source, R.id.ib_english, "field 'ibEnglish'", ImageButton.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
  }

  @Override
  public void unbind() {
    AddToFavDialog target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHindi = null;
    target.tvEnglish = null;
    target.ibHindi = null;
    target.ibEnglish = null;
    target.tvClose = null;
  }
}
