package com.pelravo.android.vocabularyquizz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelravo.android.GlideUtils;
import com.pelravo.android.vocabularyquizz.model.QuizzResponse;
import com.pelravo.dictionary.konkani.english.R;

/**
 * Picture question answered by typing (mode 2, type 4): the question's picture above the letter
 * boxes of ReverseQuestionFragment, which builds the boxes from the hint, sends the typed word and
 * shows the verdict.
 */
public class PictureTextVocabFragment extends ReverseQuestionFragment {

    /**
     * The bundle must carry a serialized QuizzResponse under "key_data".
     */
    public static PictureTextVocabFragment newInstance(Bundle args) {
        PictureTextVocabFragment fragment = new PictureTextVocabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_picture_text_vocab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        QuizzResponse data = (QuizzResponse) getArguments().getSerializable("key_data");
        ImageView pictureView = view.findViewById(R.id.iv_picture);
        GlideUtils.getFragmentRequestManager(this).load(data.getQues().getUrl())
                .fitCenter()
                .into(pictureView);
    }
}
