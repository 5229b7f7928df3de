/*
 * Assigns the fragment's public recycler, its two header views and its search button from the
 * inflated layout by id, and sets them back to null in unbind, which may run only once.
 */
package com.pelravo.android.vocabulary;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelravo.dictionary.konkani.english.R;

public class FeaturedListViewFragment_ViewBinding implements Unbinder {
  private FeaturedListViewFragment target;

  public FeaturedListViewFragment_ViewBinding(FeaturedListViewFragment target, View source) {
    this.target = target;

    target.recyclerPublic = Utils.findRequiredViewAsType(source, R.id.recycler_public, "field 'recyclerPublic'", RecyclerView.class);
    // tvVMPublic and btnLeaderboard are found as plain Views with no type check. The leaderboard
    // view comes from R.id.ib_leaderboard, the same id that the fragment's onClick tests.
    target.tvVMPublic = Utils.findRequiredView(source, R.id.tv_vm_public, "field 'tvVMPublic'");
    target.btnLeaderboard = Utils.findRequiredView(source, R.id.ib_leaderboard, "field 'btnLeaderboard'");
    target.ibSearch = Utils.findRequiredViewAsType(source, R.id.ib_search, "field 'ibSearch'", ImageButton.class);
  }

  @Override
  public void unbind() {
    FeaturedListViewFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerPublic = null;
    target.tvVMPublic = null;
    target.btnLeaderboard = null;
    target.ibSearch = null;
  }
}
