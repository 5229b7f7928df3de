/*
 * A pronunciation row for quiz items. The constructor inflates layout_pronun_word into this
 * LinearLayout and binds its three child views through ButterKnife. After that, setData fills the
 * text and stores the audio and its key, and a click on the play button hands both to AudioPlayer.
 * The stored audio and key are shared between setData and onClick, so setData must run before a
 * click can play anything. setTextColor tints the text and the button alike.
 */
package com.pelravo.android.vocabularyquizz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelravo.android.util.AudioPlayer;
import com.pelravo.android.vocabularyquizz.model.QuizzAudio;
import com.pelravo.android.vocabularyquizz.model.QuizzExtra;
import com.pelravo.dictionary.konkani.english.R;

public class QuizzAudioView extends LinearLayout implements View.OnClickListener {

    private QuizzAudio audio;
    private String audioKey;

    /**
     * Joins whichever of the IPA, transliteration and pronunciation values report isAval, in that
     * order, each followed by a space, tab and space. For example, IPA "A" and pronunciation "B"
     * available gives "A \t B \t ", and none available gives an empty string.
     */
    private String buildAnswerText(QuizzExtra extra) {
        return (extra.getIpa().isAval() ? extra.getIpa().getVal() + " \t " : "") +
                (extra.getTlitn().isAval() ? extra.getTlitn().getVal() + " \t " : "") +
                (extra.getPron().isAval() ? extra.getPron().getVal() + " \t " : "");
    }

    @BindView(R.id.ll_que_pron) View ll_que_pron;
    @BindView(R.id.ib_pronun_que) AppCompatImageButton ibPronQue;
    @BindView(R.id.tv_que_ipa) TextView tvAnsIpa;


    public QuizzAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the layout is added inside this view and the returned root is
        // this view, so ButterKnife looks up the ids among its children.
        View rootView = inflater.inflate(R.layout.layout_pronun_word, this, true);
        ButterKnife.bind(this, rootView);
    }


    /**
     * Shows the pronunciation row and keeps the audio played on click.
     */
    public void setData(QuizzExtra extra, QuizzAudio audio, String audioKey) {
        this.audio = audio;
        this.audioKey = audioKey;
        // The row is hidden only when both extra and audio are null; audio alone still shows the
        // row, with just the button.
        if (extra == null && audio == null){
            ll_que_pron.setVisibility(GONE);
        }
        else ll_que_pron.setVisibility(VISIBLE);
        // A null extra clears the text, so only the audio button shows.
        if (extra != null) {
            tvAnsIpa.setText(buildAnswerText(extra));
        } else {
            tvAnsIpa.setText("");
        }
        ibPronQue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_pronun_que){
             // A null audio makes the click do nothing, so a row shown for text alone has a button
             // that does nothing.
             if (audio != null)
                 AudioPlayer.playQuizAudio(getContext(), audio, audioKey, ibPronQue);
        }
    }

    public void setTextColor(int textColor) {
        tvAnsIpa.setTextColor(textColor);
        ibPronQue.setColorFilter(textColor);
    }



}
