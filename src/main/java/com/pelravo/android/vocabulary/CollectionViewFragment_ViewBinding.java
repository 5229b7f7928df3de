/*
 * Finds the fragment's recycler and title views by id when it is constructed and assigns them to
 * the fragment's fields; unbind sets those fields back to null.
 */
package com.pelravo.android.vocabulary;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelravo.dictionary.konkani.english.R;

public class CollectionViewFragment_ViewBinding implements Unbinder {
  private CollectionViewFragment target;

  public CollectionViewFragment_ViewBinding(CollectionViewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, and names the quoted field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvCollectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_collection_title, "field 'tvCollectionTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectionViewFragment target = this.target;
    // The first call clears target, so a second unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvCollectionTitle = null;
  }
}
