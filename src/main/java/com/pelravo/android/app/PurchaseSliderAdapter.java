/*
 * Feeds an image slider with a fixed set of four premium-benefit cards, built once in the
 * constructor. Each card is a message, an icon drawable and a tint colour. The slider asks
 * getCount for the number of pages and inflates one item layout per page in onCreateViewHolder.
 * onBindViewHolder then copies the record at that position into the page's text and icon views.
 * The WordScoreRecord fields are reused for this: word carries the message, point the drawable
 * resource id and timeTaken the colour resource id.
 */
package com.pelravo.android.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelravo.android.purchase.model.WordScoreRecord;
import com.pelravo.dictionary.konkani.english.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class PurchaseSliderAdapter extends SliderViewAdapter<PurchaseSliderAdapter.SliderViewHolder> {
    /**
     * Filled only by populatePlans, so the list order is the page order of the slider.
     */
    private List<WordScoreRecord> plans = new ArrayList<>();
    private final Context context;

    public PurchaseSliderAdapter(Context context) {
        this.context = context;
        // Must run before the slider first calls getCount, otherwise the slider sees zero pages.
        populatePlans();
    }
    private WordScoreRecord createPlan(String text, int drawable, int color) {
        return new WordScoreRecord(text, drawable, color);
    }
    private void populatePlans() {
        // The "\n" splits each message into a headline line and a subline in the same TextView.
        plans.add(createPlan("Daily 60 minutes\nBuild vocabulary faster", R.drawable.ic_timer, R.color.orange));
        plans.add(createPlan("No Advertisements\nNo disturbance", R.drawable.ic_streak, android.R.color.holo_purple));
        plans.add(createPlan("Help us serve you\nBetter app, everyone wins", R.drawable.ic_florish, R.color.light_green));
        plans.add(createPlan("Unlock Lists\nLearn across topics", R.drawable.ic_unlock, R.color.light_red));
    }

    @Override
    public void onBindViewHolder(SliderViewHolder viewHolder, int position) {
        WordScoreRecord record = plans.get(position);
        viewHolder.tv_message.setText(record.getWord());
        viewHolder.iv_icon.setImageResource(record.getPoint());
        // getTimeTaken holds a colour resource id here, which getColor turns into a colour int
        // before it tints the icon.
        viewHolder.iv_icon.setColorFilter(context.getResources().getColor(record.getTimeTaken()));
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Inflated with a null parent, so the layout_* attributes on the item's root element are
        // not applied.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.purchase_slider_item, null);
        return new SliderViewHolder(inflate);
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    /**
     * Caches the icon and message views once per inflated page, so binding does not look them up
     * again.
     */
    static class SliderViewHolder extends SliderViewAdapter.ViewHolder {
        View view;
        ImageView iv_icon;
        TextView tv_message;

        public SliderViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_message = itemView.findViewById(R.id.tv_message);
            view = itemView;
        }
    }
}
