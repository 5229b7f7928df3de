/*
 * Shows a list of answer strings in a RecyclerView, one row per string. Each row is inflated from
 * the polygon answer layout and filled with the string at its position. The adapter keeps a
 * reference to the given list, so later changes show only after the adapter is notified.
 */
package com.pelravo.android.polygon.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.dictionary.konkani.english.R;

import java.util.List;

public class PolygonAnswerAdapter extends RecyclerView.Adapter<PolygonAnswerAdapter.AnswerViewHolder> {

    private final List<String> answers;

    public PolygonAnswerAdapter(List<String> answers) {
        this.answers = answers;
    }

    @Override
    public void onBindViewHolder(AnswerViewHolder holder, int position) {
        holder.answerText.setText(answers.get(position));
    }

    @Override
    public AnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.polygon_ans_rv_item, parent, false);

        return new AnswerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    public class AnswerViewHolder extends RecyclerView.ViewHolder {

        private TextView answerText;

        /**
         * Looks up the text view once per holder, so binding does no view search.
         */
        public AnswerViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View view) {
            answerText = view.findViewById(R.id.ans_tv);
        }
    }

}
