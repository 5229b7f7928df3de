/*
 * Lists AnswerRecord entries in a RecyclerView, one row per answered question. The question's type
 * number picks both the layout and the holder: 1, 2, 5, 6 and 7 share the multiple-choice row, 3
 * gets a spell-bee row with a play button, 4 gets a picture row, and any other number gets the
 * unsupported row. All holders share the base bind, which writes the title, a status icon and the
 * given answer. Subclasses then add audio or image handling.
 */
package com.pelravo.android.vocabularyquizz.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.pelravo.android.GlideUtils;
import com.pelravo.android.util.AudioPlayer;
import com.pelravo.android.vocabularyquizz.model.AnswerRecord;
import com.pelravo.android.vocabularyquizz.model.QuizzQuestion;
import com.pelravo.android.vocabularyquizz.model.QuizzResult;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;

public class QuizzResultAdapter extends RecyclerView.Adapter<QuizzResultAdapter.ResultViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's own list, so the adapter reads
     * that list directly.
     */
    private ArrayList<AnswerRecord> items = new ArrayList<AnswerRecord>();

    public QuizzResultAdapter(ArrayList<AnswerRecord> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Every listed type calls bind; because bind is overridden, spell-bee holders also wire
        // their play button and picture holders also load their image. Any other type reaches
        // default and is not bound.
        switch (viewType){
            case 1:
            case 2:
            case 5:
            case 6:
            case 7: {
                holder.bind(items.get(position));
            }
                break;
            case 3: {
                holder.bind(items.get(position));
            }
                break;
            case 4:{
                holder.bind(items.get(position));
            }
                break;
            default:
                break;
        }

    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: a record whose question type is 4 gets the picture-guess row and a
        // PictureViewHolder. Type 9 matches no case and falls to the unsupported row below.
        switch (viewType) {
            case 1: //fallthrough
            case 2://fallthrough
            case 5://fallthrough
            case 6://fallthrough
            case 7://fallthrough
            {
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_quizz_result_multiple_row, parent, false);
                return new MultipleViewHolder(root);
            }

            case 4:{
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_quizz_result_picture_guess_row, parent, false);
                return new PictureViewHolder(root);
            }

            case 3: {
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_quizz_result_spellbee_row, parent, false);
                return new SpellBeeViewHolder(root);
            }
        }
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_quizz_result_unsupported_row, parent, false);
        return new ResultViewHolder(root);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Throws if a record has no question, so every AnswerRecord in the list must carry one.
        AnswerRecord obj = items.get(position);
        QuizzQuestion quiz = obj.getQuestion();
        return quiz.getType();
    }

    /**
     * Finds the three shared views once at construction. It keeps the last bound record in entry,
     * which subclasses read later on a click or an image load.
     */
    public static class ResultViewHolder extends RecyclerView.ViewHolder {
        TextView questionView;
        TextView answerView; //answer_given
        ImageView statusView;
        AnswerRecord entry;
        public ResultViewHolder(View root) {
            super(root);
            questionView = root.findViewById(R.id.tv_q);
            answerView = root.findViewById(R.id.tv_ans);
            statusView = root.findViewById(R.id.tv_correct);
        }

        /**
         * Antonym and synonym prompts prefix the word, type 6 appends " means" to it, type 5 shows
         * the definition alone, type 7 the bare word, and types 3 and 4 use fixed labels. Any
         * other type keeps "Unknown". Example: type 2 with word "happy" gives "Synonym for happy".
         */
        String buildQuestionText(AnswerRecord record) {
            QuizzQuestion quiz = record.getQuestion();
            QuizzResult result = record.getResult();
            String text = "Unknown";
            switch (quiz.getType()) {
                case 1:
                    text = "Antonym for " + quiz.getWord(); break;
                case 2:
                    text = "Synonym for " + quiz.getWord(); break;
                case 3:
                    text = "Spell-Bee"; break;
                case 6:
                    text = quiz.getWord() + " means"; break;
                case 5:
                    text = quiz.getDef(); break;
                case 4:
                    text = "Picture-Guess"; break;
                case 7:
                    text = quiz.getWord(); break;

            }

            return text;
        }

        /**
         * entry is stored before the views are updated, so subclass actions see the current row.
         * The icon is a check when the result is correct and an X-circle otherwise.
         */
        public void bind(AnswerRecord record) {
            this.entry = record;
            questionView.setText(buildQuestionText(record));
            if (record.getResult().isCorrect()) {
                statusView.setImageResource(R.drawable.ic_check);
            } else {
                statusView.setImageResource(R.drawable.ic_x_circle);
            }
            answerView.setText(record.getAnswer().getAnswer());
        }
    }

    /**
     * The play button replays audio for whichever record is bound at click time, because entry is
     * read on each click rather than captured at bind.
     */
    private static class SpellBeeViewHolder extends ResultViewHolder implements View.OnClickListener {
        private final ImageButton playButton;

        public SpellBeeViewHolder(View root) {
            super(root);
            playButton = root.findViewById(R.id.ib_play);
        }

        private void playAudio() {
            AudioPlayer.playQuizAudio(itemView.getContext(), entry.getQuestion().getAudio(), null, null);
        }

        public void bind(AnswerRecord entry) {
            super.bind(entry);
            // The holder is its own listener, and setting it again on each bind replaces the
            // previous one, so recycled rows never stack listeners.
            playButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            playAudio();
        }
    }

    private static class PictureViewHolder extends ResultViewHolder {
        private final ImageView imageView;

        public PictureViewHolder(View root) {
            super(root);
            imageView = root.findViewById(R.id.image_view);
        }

        private void loadImage() {
            // Builds a request for the question's URL with a MultiTransformation of CenterCrop and
            // RoundedCorners(15), then targets imageView. This reads entry, so super.bind must have
            // stored it first.
            GlideUtils.getRequestManager(itemView.getContext())
                    .load(entry.getQuestion().getUrl())
                    .transform(
                            new MultiTransformation<>(
                                    new CenterCrop(),
                                    new RoundedCorners(15)
                            )
                    )
                    .into(imageView);
        }

        public void bind(AnswerRecord entry) {
            super.bind(entry);
            loadImage();
        }


    }

    public static class MultipleViewHolder extends ResultViewHolder {
        public MultipleViewHolder(View root) {
            super(root);
        }

        public void bind(AnswerRecord entry) {
            super.bind(entry);
        }
    }
}
