/*
 * Wires a ThemeSettings dialog to its inflated popup view, filling the boxes, hour labels, seek
 * bar and buttons by id, and clears those fields on unbind.
 */
package com.pelravo.android.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelravo.android.view.BoxTextView;
import com.pelravo.dictionary.konkani.english.R;

import org.florescu.android.rangeseekbar.RangeSeekBar;

public class ThemeSettings_ViewBinding implements Unbinder {
  private ThemeSettings target;

  public ThemeSettings_ViewBinding(ThemeSettings target, View source) {
    this.target = target;

    target.boxLight = Utils.findRequiredViewAsType(source, R.id.box_light, "field 'boxLight'", BoxTextView.class);
    target.boxDark = Utils.findRequiredViewAsType(source, R.id.box_dark, "field 'boxDark'", BoxTextView.class);
    target.boxAuto = Utils.findRequiredViewAsType(source, R.id.box_auto, "field 'boxAuto'", BoxTextView.class);
    target.boxCustom = Utils.findRequiredViewAsType(source, R.id.box_custom, "field 'boxCustom'", BoxTextView.class);
    target.editFrom = Utils.findRequiredViewAsType(source, R.id.edit_from, "field 'editFrom'", TextView.class);
    target.editTo = Utils.findRequiredViewAsType(source, R.id.edit_to, "field 'editTo'", TextView.class);
    // The raw RangeSeekBar class is passed, so the field's Integer type argument is not checked at
    // this point.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", RangeSeekBar.class);
    // Containers and buttons used only for visibility and clicks stay plain View and use
    // findRequiredView, which in ButterKnife throws when the id is missing.
    target.viewSeekBar = Utils.findRequiredView(source, R.id.ll_seekbar, "field 'viewSeekBar'");
    target.btnCancel = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnSave = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.tvThemeTime = Utils.findRequiredViewAsType(source, R.id.tv_theme_time, "field 'tvThemeTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ThemeSettings target = this.target;
    // A second unbind throws because the first one already cleared target; afterwards the dialog's
    // fields are null and any use of them fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boxLight = null;
    target.boxDark = null;
    target.boxAuto = null;
    target.boxCustom = null;
    target.editFrom = null;
    target.editTo = null;
    target.seekBar = null;
    target.viewSeekBar = null;
    target.btnCancel = null;
    target.btnSave = null;
    target.tvThemeTime = null;
  }
}
