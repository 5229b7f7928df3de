/*
 * Screen that shows a quiz question together with its correct answer, their pronunciation details
 * and buttons to hear each one. newInstance packs the question, the answer response and the answer
 * details into the arguments, onCreate reads them back, and onViewCreated binds the views and
 * fills them. The question's type decides in showQuestion whether a word, the answer text, an
 * image or a definition is shown. The next button hands control back to the hosting QuizzActivity.
 */
package com.pelravo.android.vocabularyquizz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelravo.android.GlideUtils;
import com.pelravo.android.util.AudioPlayer;
import com.pelravo.android.vocabularyquizz.model.AnswerDetails;
import com.pelravo.android.vocabularyquizz.model.AnswerResponse;
import com.pelravo.android.vocabularyquizz.model.QuizzExtra;
import com.pelravo.android.vocabularyquizz.model.QuizzQuestion;
import com.pelravo.android.vocabularyquizz.model.QuizzResponse;
import com.pelravo.dictionary.konkani.english.R;

public class QuizzWordFragment extends BaseQuizzFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_image)
    ImageView ivImage;

    @BindView(R.id.tv_que)
    TextView tvQue;

    @BindView(R.id.ib_pronun_que)
    AppCompatImageButton ibPronunQue;

    @BindView(R.id.ib_pronun_ans)
    AppCompatImageButton ibPronunAns;

    @BindView(R.id.tv_que_ipa)
    TextView tvQueIpa;

    @BindView(R.id.tv_ans)
    TextView tvAns;

    @BindView(R.id.tv_ans_ipa)
    TextView tvAnsIpa;

    @BindView(R.id.ib_next)
    ImageView ibNext;

    @BindView(R.id.ll_que_pron)
    View layoutQuePron;

    @BindView(R.id.ll_ans_pron)
    View layoutAnsPron;

    /**
     * Filled from the arguments in onCreate; onViewCreated reads all three without a null check,
     * so the fragment has to be created through newInstance.
     */
    QuizzQuestion quizzQuestion;
    AnswerResponse answerResponse;

    private AnswerDetails answerDetails;

    /**
     * Types 1, 2, 6 and 7 show the question word; 3 shows the answer text instead; 4 hides the
     * title and loads the image URL while keeping the word in tvQue; 5 shows the definition. Any
     * other type leaves the views as the layout inflated them.
     */
    private void showQuestion() {
        switch (quizzQuestion.getType()) {
            case 1:
            case 2:
                tvTitle.setVisibility(View.VISIBLE);
                ivImage.setVisibility(View.GONE);
                tvQue.setText(quizzQuestion.getWord());
                tvTitle.setText(quizzQuestion.getWord());
                break;

            case 3:
                tvTitle.setVisibility(View.VISIBLE);
                ivImage.setVisibility(View.GONE);
                tvQue.setText(answerDetails.getAnswer());
                tvTitle.setText(answerDetails.getAnswer());
                break;

            case 4:
                tvTitle.setVisibility(View.GONE);
                ivImage.setVisibility(View.VISIBLE);
                tvQue.setText(quizzQuestion.getWord());
                GlideUtils.getFragmentRequestManager(this)
                        .load(quizzQuestion.getUrl())
                        .fitCenter()
                        .into(ivImage);
                break;

            case 5:
                tvTitle.setVisibility(View.VISIBLE);
                ivImage.setVisibility(View.GONE);
                tvQue.setText(quizzQuestion.getDef());
                tvTitle.setText(quizzQuestion.getDef());
                break;

            case 6:
            case 7:
                tvTitle.setVisibility(View.VISIBLE);
                ivImage.setVisibility(View.GONE);
                tvQue.setText(quizzQuestion.getWord());
                tvTitle.setText(quizzQuestion.getWord());
                break;
        }
    }

    /**
     * Joins the available parts in the order getIpa, getTlitn, getPron, with a space, a tab and a
     * space after each of the first two when present. For example, an IPA value "x" and a
     * pronunciation "y" with no getTlitn value give "x", the separator, then "y". When nothing is
     * available the result is empty.
     */
    private String formatExtra(QuizzExtra extra) {
        return new StringBuilder().append(extra.getIpa().isAval() ? extra.getIpa().getVal() + " \t " : "").append(extra.getTlitn().isAval() ? extra.getTlitn().getVal() + " \t " : "").append(extra.getPron().isAval() ? extra.getPron().getVal() : "").toString();
    }

    /**
     * Only question.getQues() is stored, not the whole response; putSerializable needs all three
     * objects to be Serializable.
     */
    public static BaseQuizzFragment newInstance(QuizzResponse question, AnswerResponse answcerResponse, AnswerDetails answerDetails) {

        QuizzWordFragment fragment = new QuizzWordFragment();
        Bundle args = new Bundle();
        args.putSerializable("QUIZZ_QUESTION", question.getQues());
        args.putSerializable("QUIZZ_ANS", answcerResponse);
        args.putSerializable("QUIZZ_ANS_DETAIL", answerDetails);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Casts the host, so the fragment must be attached to a QuizzActivity; only the next button
     * calls this.
     */
    private void goToNextQuestion() {
        ((QuizzActivity) getActivity()).retryQuestion();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            quizzQuestion = (QuizzQuestion) getArguments()
                    .getSerializable("QUIZZ_QUESTION");
            answerResponse = (AnswerResponse) getArguments().getSerializable("QUIZZ_ANS");
            answerDetails = (AnswerDetails) getArguments().getSerializable("QUIZZ_ANS_DETAIL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quizz_word, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must happen before showQuestion and the setters below touch the views.
        ButterKnife.bind(this, view);

        showQuestion();
        // The answer text always comes from answerDetails, while the answer's extras and audio
        // come from answerResponse.getResult().
        tvAns.setText(answerDetails.getAnswer());
        // Without extras the IPA line is hidden, and the whole pronunciation row is hidden too
        // when there is also no audio; with extras the row stays to hold the formatted text.
        if (!quizzQuestion.isHasExtra()) {
            tvQueIpa.setVisibility(View.GONE);
            if (!quizzQuestion.isHasAudio())
                layoutQuePron.setVisibility(View.GONE);
        } else {
            tvQueIpa.setVisibility(View.VISIBLE);
            tvQueIpa.setText(formatExtra(quizzQuestion.getExtra()));
        }

        // The same rule applies to the answer, where the availability of the result's audio
        // decides whether the row disappears.
        if (!answerResponse
                .getResult()
                .isHasExtra()) {
            tvAnsIpa.setVisibility(View.GONE);
            if (!answerResponse
                    .getResult()
                    .getAudio().isAval())
                layoutAnsPron.setVisibility(View.GONE);
        } else {
            tvAnsIpa.setVisibility(View.VISIBLE);
            tvAnsIpa.setText(formatExtra(answerResponse
                    .getResult()
                    .getExtra()));
        }

        // INVISIBLE rather than GONE keeps the button's space, so the row does not shift.
        if (!quizzQuestion.isHasAudio())
            ibPronunQue.setVisibility(View.INVISIBLE);
        else
            ibPronunQue.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AudioPlayer.playQuizAudio(QuizzWordFragment.this.getContext(), QuizzWordFragment.this.quizzQuestion.getAudio(), QuizzWordFragment.this.quizzQuestion.getWord(), QuizzWordFragment.this.ibPronunQue);
                }
            });

        if (!answerResponse
                .getResult()
                .getAudio().isAval())
            ibPronunAns.setVisibility(View.INVISIBLE);
        else {
            ibPronunAns.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AudioPlayer.playQuizAudio(QuizzWordFragment.this.getContext(), QuizzWordFragment.this.answerResponse.getResult().getAudio().getVal(), QuizzWordFragment.this.answerResponse.getResult().getAns(), QuizzWordFragment.this.ibPronunAns);
                }
            });

        }
        // Always wired, whatever the question type or audio availability.
        ibNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                QuizzWordFragment.this.goToNextQuestion();
            }
        });
    }
}
