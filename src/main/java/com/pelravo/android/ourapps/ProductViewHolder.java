/*
 * Shows one app row, a name and an icon, and opens that app's store page when the icon is tapped.
 * bind stores the entry, sets the name, loads the icon for its language code and registers the
 * holder as the icon's click listener. onClick then reads the stored entry, so it always acts on
 * the last row bound to this holder.
 */
package com.pelravo.android.ourapps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.GlideUtils;
import com.pelravo.android.prefs.ApiUrlStore;
import com.pelravo.dictionary.konkani.english.R;

public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context context;
    private AppInfo product;
    private ImageView iconView;
    private TextView nameView;

    public ProductViewHolder(View itemView, Context context) {
        super(itemView);

        this.context = context;

        iconView = itemView.findViewById(R.id.iv_app_icon);
        nameView = itemView.findViewById(R.id.tv_app_name);
    }

    /**
     * The language code picks the image, e.g. "ta" gives .../images/ta_icon.png, and the address
     * goes through ApiUrlStore.route before Glide loads it into the icon view.
     */
    private void loadIcon(String catLetter) {
        GlideUtils.getRequestManager(context)
                .load(ApiUrlStore.route(context, "https://www.wordbook.example/images/" + catLetter + "_icon.png"))
                .into(iconView);
    }

    public void bind(AppInfo product) {
        this.product = product;
        nameView.setText(product.getName());
        loadIcon(product.getLanguageCode());
        iconView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_app_icon) {
            final String appPackageName = product.getPackageName();
            String url;
            // e.g. package com.pelravo.dictionary.tamil.english gives
            // details?id=com.pelravo.dictionary.tamil.english; ACTION_VIEW lets the system choose
            // which app handles it.
            url = "https://play.google.com/store/apps/details?id=" + appPackageName;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            context.startActivity(i);
        }
    }

}
