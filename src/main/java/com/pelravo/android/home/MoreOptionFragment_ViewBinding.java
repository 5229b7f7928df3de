/*
 * Assigns MoreOptionFragment's four public button fields from an inflated view by id, and clears
 * them again in unbind.
 */
package com.pelravo.android.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelravo.dictionary.konkani.english.R;

public class MoreOptionFragment_ViewBinding implements Unbinder {
  private MoreOptionFragment target;

  public MoreOptionFragment_ViewBinding(MoreOptionFragment target, View source) {
    this.target = target;

    // findRequiredView throws when an id is missing, so the layout must contain all four buttons.
    target.btnLeaderboard = Utils.findRequiredView(source, R.id.btn_leaderboard, "field 'btnLeaderboard'");
    target.btnShare = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare'");
    target.btnPremium = Utils.findRequiredView(source, R.id.btn_premium, "field 'btnPremium'");
    target.btnApps = Utils.findRequiredView(source, R.id.btn_apps, "field 'btnApps'");
  }

  @Override
  public void unbind() {
    MoreOptionFragment target = this.target;
    // With target already null, a repeated unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeaderboard = null;
    target.btnShare = null;
    target.btnPremium = null;
    target.btnApps = null;
  }
}
