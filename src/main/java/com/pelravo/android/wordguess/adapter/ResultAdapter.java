/*
 * Lists a finished word guessing round, one row per answer showing its number, word and
 * definition. Each row's divider is green for a correct answer and red otherwise. Tapping a row's
 * arrow looks up that row's word through AppUtils.search.
 */
package com.pelravo.android.wordguess.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.util.AppUtils;
import com.pelravo.android.wordguess.model.WordGuessSendResult;
import com.pelravo.dictionary.konkani.english.R;

import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultViewHolder> {

    private final List<WordGuessSendResult> results;

    private final Context context;

    /**
     * Both colours are read once in the constructor rather than on every bind.
     */
    private final int correctColor;
    private final int wrongColor;

    public ResultAdapter(Context context, List<WordGuessSendResult> results) {
        this.context = context;
        this.results = results;

        correctColor = context.getResources().getColor(R.color.green);
        wrongColor = context.getResources().getColor(R.color.red);
    }

    private void bindResult(ResultViewHolder holder, int position) {
        WordGuessSendResult result = results.get(position);
        // Rows are numbered from 1, so position 0 shows "1.".
        holder.numberView.setText(String.format("%s.", position + 1));
        holder.wordView.setText(result.getWord());
        holder.definitionView.setText(result.getDefinition());
        holder.dividerView.setBackgroundColor(result.isCorrectAns() ? correctColor : wrongColor);
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        bindResult(holder, position);
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.word_guess_result_rv_item, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * The listener is attached once per holder when it is created, and the clicked row is worked
     * out at click time.
     */
    public class ResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView numberView;
        private TextView wordView;
        private TextView definitionView;
        private ImageView arrowView;
        private View dividerView;

        public ResultViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            setListeners();
        }

        private void bindViews(View itemView) {
            numberView = itemView.findViewById(R.id.number);
            wordView = itemView.findViewById(R.id.word);
            definitionView = itemView.findViewById(R.id.definition);
            arrowView = itemView.findViewById(R.id.iv_next_arrow);
            dividerView = itemView.findViewById(R.id.view_one);
        }

        private void setListeners() {
            arrowView.setOnClickListener(this);
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_next_arrow:
                    String wiktionaryLink = "link";
                    // getAdapterPosition gives the row's current position, so a recycled holder
                    // looks up the word it now shows.
                    WordGuessSendResult result = results.get(getAdapterPosition());
                    String searchWord = result.getWord();
                    AppUtils.search(context, searchWord, wiktionaryLink);
                    break;
            }
        }
    }
}
