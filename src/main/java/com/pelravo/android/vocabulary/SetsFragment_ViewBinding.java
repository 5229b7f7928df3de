/*
 * Finds the fragment's recycler by id when it is constructed and sets it back to null in unbind.
 */
package com.pelravo.android.vocabulary;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelravo.dictionary.konkani.english.R;

public class SetsFragment_ViewBinding implements Unbinder {
  private SetsFragment target;

  public SetsFragment_ViewBinding(SetsFragment target, View source) {
    this.target = target;

    // Throws if R.id.recycler is missing from the layout or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SetsFragment target = this.target;
    // The first unbind clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
