/*
 * Shows subscription products in a RecyclerView, each row with price, name, description and a
 * status line. describeStatus chooses the status message by combining the product's own flags
 * (subscribed, payment state, auto-renew) with the expiry time stored in PrefsManager. When the
 * message is null or empty, the row shows the product description instead. Clicking a row passes
 * that product's listing id to the OnSubscriptionClickListener. setItems swaps in a new list and
 * redraws every row.
 */
package com.pelravo.android.app;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.purchase.model.ProductDetails;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

import java.util.List;

public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.SubscriptionViewHolder> {
    private final String tag = SubscriptionAdapter.class.getSimpleName();
    /**
     * Must be non-null, since getItemCount calls size on it directly.
     */
    private List<ProductDetails> items;
    private final OnSubscriptionClickListener listener;
    /**
     * Both strings are resolved once here and reused for every row.
     */
    private final String activeSubscriberText;
    private final String verificationText;
    private final Context context;

    public SubscriptionAdapter(OnSubscriptionClickListener listener, List<ProductDetails> items, Context context) {
        this.items = items;
        this.listener = listener;
        this.context = context;
        activeSubscriberText = context.getString(R.string.active_subscriber);
        verificationText = context.getString(R.string.cancel_purchase_verification);
    }

    /**
     * Reads the stored expiry in milliseconds for the listing id and formats it as day, short
     * month name, four-digit year and 12-hour time with AM/PM.
     */
    private String formatDate(PrefsManager prefsManager, String listingId) {
        long expTime = prefsManager.getSubscriptionExpirationTime(listingId);
        return AppUtils.formatDate(expTime, "dd MMM yyyy hh:mm a");
    }

    /**
     * The branches are tested in order and the first match wins. For example, subscribed with
     * payment state 1 and auto-renew on, but a stored expiry of 0, gives the verification text
     * rather than "Renews on". Combinations no branch covers, such as a payment state other than 0
     * or 1, or subscribed with payment 0 and auto-renew off, return null.
     */
    private String describeStatus(ProductDetails details) {
        PrefsManager prefs = PrefsManager.getInstance(context);
        String cloudValues = "isSubscribed=" + details.isSubscribed() + " Purchased=" + details.getPaymentState() + " AutoRenew=" + details.isAutoRenew();
        String appValues = "App:isSubscribed=" + (prefs.getSubscriptionExpirationTime(details.getListingId()) >= System.currentTimeMillis()) + " " + prefs.getSubscriptionExpirationTime(details.getListingId()) + " " + details.getListingId() + " Purchased=" + prefs.getPaymentState(details.getListingId()) + " AutoRenew=" + prefs.isAutoRenew(details.getListingId());
        /* purchased, but no expiry time stored yet */
        if (prefs.getSubscriptionExpirationTime(details.getListingId()) == 0 && details.getPaymentState() == 1) {
            return verificationText;
        } else if (details.isSubscribed() && details.getPaymentState() == 1 && details.isAutoRenew()) {
            // The date shown comes from the expiry stored locally for this listing id, not from
            // the product details.
            return activeSubscriberText + "\n" + "Renews on " + formatDate(prefs, details.getListingId());
        } else if (details.isSubscribed() && details.getPaymentState() == 1 && !details.isAutoRenew()) {
            return activeSubscriberText + "\n" + "Your subscription ends on " + formatDate(prefs, details.getListingId());
        } else if (details.isSubscribed() && details.getPaymentState() == 0 && details.isAutoRenew()) {
            // Still subscribed with auto-renew on but payment state 0, so the stored expiry is
            // shown as the deadline to fix payment.
            return activeSubscriberText + "\n" + "Please fix your payment issues before " + formatDate(prefs, details.getListingId()) + " to enjoy uninterrupted services";
        } else if (!details.isSubscribed() && details.getPaymentState() == 0 && details.isAutoRenew()) {
            // Not subscribed, payment state 0 and auto-renew on maps to the on-hold message.
            return context.getString(R.string.subs_on_hold);
        } else if (!details.isSubscribed() && details.getPaymentState() == 1 && details.isAutoRenew()) {
            // Not subscribed yet paid and auto-renewing maps to the paused message.
            return context.getString(R.string.subs_pause);
        } else if (!details.isSubscribed() && details.getPaymentState() == 1 && !details.isAutoRenew()) {
            // Paid but neither subscribed nor auto-renewing maps to the expired message.
            return context.getString(R.string.subs_expired);
        }
        // Null makes bindItem hide the status view and show the description.
        return null;
    }
    private void bindItem(final SubscriptionViewHolder holder, int position) {
        final ProductDetails details = items.get(position);
        holder.activeSubscriberView.setText(describeStatus(details));
        // TextUtils.isEmpty treats both null and "" as empty, so exactly one of the status and
        // description views is visible per row.
        if (!TextUtils.isEmpty(describeStatus(details))) {
            holder.activeSubscriberView.setVisibility(View.VISIBLE);
            holder.periodContentView.setVisibility(View.GONE);
        } else {
            holder.activeSubscriberView.setVisibility(View.GONE);
            holder.periodContentView.setVisibility(View.VISIBLE);
        }
        holder.costView.setText(details.getPrice());
        holder.periodView.setText(details.getName());
        holder.periodContentView.setText(details.getDescription());
        // Every row uses the same calendar icon, whatever the product.
        holder.periodIcon.setImageResource(R.drawable.ic_calendar);
    }

    public void setItems(List<ProductDetails> items) {
        // Replaces the list reference rather than copying it; notifyDataSetChanged then rebinds
        // all rows.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SubscriptionViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public SubscriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching applies the row's layout params, while
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ads_subscription_list, parent, false);
        return new SubscriptionViewHolder(view);
    }

    /**
     * Non-static, so the click handler can read the adapter's current items and listener.
     */
    public class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        private final TextView costView;
        private final TextView periodView;
        private final TextView activeSubscriberView;
        private final TextView periodContentView;
        private final ImageView periodIcon;

        public SubscriptionViewHolder(View itemView) {
            super(itemView);
            this.costView = itemView.findViewById(R.id.tv_subs_cost);
            this.periodView = itemView.findViewById(R.id.tv_period);
            this.activeSubscriberView = itemView.findViewById(R.id.tv_active_subscriber);
            this.periodContentView = itemView.findViewById(R.id.period_content);
            LinearLayout layout = itemView.findViewById(R.id.parent_layout);
            this.periodIcon = itemView.findViewById(R.id.iv_period);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefsManager prefsManager = PrefsManager.getInstance(itemView.getContext());
                    // The position is read at click time, so the id matches the row's current
                    // place in the list even after setItems.
                    listener.onSubscriptionSelected(items.get(getAdapterPosition()).getListingId());
                }
            });
        }

    }

    /**
     * Receives the listing id of the clicked product.
     */
    public interface OnSubscriptionClickListener {
        void onSubscriptionSelected(String subscriptionData);
    }
}
