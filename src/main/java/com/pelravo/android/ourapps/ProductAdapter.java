/*
 * Adapts a list of AppInfo entries to RecyclerView rows: each row inflates product_row and binds
 * the entry at its position through ProductViewHolder.
 */
package com.pelravo.android.ourapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {

    /**
     * Held as passed in, so the item count follows this list's current size.
     */
    ArrayList<AppInfo> products;
    Context context;

    public ProductAdapter(Context context, ArrayList<AppInfo> products) {
        this.context  = context;
        this.products = products;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        holder.bind(products.get(position));
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_row, parent, false);
        // Holders get the adapter's context rather than the parent's, and use it for icon loading
        // and for starting the store intent.
        return new ProductViewHolder(v, context);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
