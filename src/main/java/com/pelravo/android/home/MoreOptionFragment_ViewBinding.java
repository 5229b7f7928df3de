package com.pelravo.android.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.c.a;

import com.pelravo.dictionary.konkani.english.R;

/**
 * Binds the four option buttons by id.
 */
public class MoreOptionFragment_ViewBinding implements Unbinder {
  private MoreOptionFragment target;

  public MoreOptionFragment_ViewBinding(MoreOptionFragment target, View source) {
    this.target = target;

    target.btnLeaderboard = a.b(source, R.id.btn_leaderboard, "field 'btnLeaderboard'");
    target.btnShare = a.b(source, R.id.btn_share, "field 'btnShare'");
    target.btnPremium = a.b(source, R.id.btn_premium, "field 'btnPremium'");
    target.btnApps = a.b(source, R.id.btn_apps, "field 'btnApps'");
  }

  @Override
  public void a() {
    MoreOptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeaderboard = null;
    target.btnShare = null;
    target.btnPremium = null;
    target.btnApps = null;
  }
}
