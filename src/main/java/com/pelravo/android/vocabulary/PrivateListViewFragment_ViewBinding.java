/*
 * Assigns the fragment's private recycler and its header view by id, and sets both back to null in
 * unbind.
 */
package com.pelravo.android.vocabulary;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelravo.dictionary.konkani.english.R;

public class PrivateListViewFragment_ViewBinding implements Unbinder {
  private PrivateListViewFragment target;

  public PrivateListViewFragment_ViewBinding(PrivateListViewFragment target, View source) {
    this.target = target;

    // Throws if R.id.recycler_private is missing from the layout or is not a RecyclerView.
    // tvVMPrivate is found as a plain View.
    target.recyclerPrivate = Utils.findRequiredViewAsType(source, R.id.recycler_private, "field 'recyclerPrivate'", RecyclerView.class);
    target.tvVMPrivate = Utils.findRequiredView(source, R.id.tv_vm_private, "field 'tvVMPrivate'");
  }

  @Override
  public void unbind() {
    PrivateListViewFragment target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerPrivate = null;
    target.tvVMPrivate = null;
  }
}
