package com.pelravo.android.vocabularyquizz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelravo.android.Callback2;
import com.pelravo.android.vocabulary.model.ModeType;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the question types a word list offers; the chosen type number goes back
 * through the callback, 0 standing for any type.
 */
public class ModeSelectSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    private Callback2<Integer> callback;
    private ArrayList<ModeType> modeTypes;

    /**
     * A sheet recreated by the system has no callback and offers only "any type".
     */
    public ModeSelectSheet() {
    }

    public ModeSelectSheet(Callback2<Integer> callback, ArrayList<ModeType> modeTypes) {
        this.callback = callback;
        this.modeTypes = modeTypes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_mode_select_sheet, container, false);
        LinearLayout optionsLayout = view.findViewById(R.id.ll_modes);
        // Names are indexed by type number, e.g. 1 is antonyms and 3 spelling.
        String[] names = getResources().getStringArray(R.array.vocab_quiz_types);
        for (Integer type : collectTypes()) {
            TextView option = (TextView) inflater.inflate(R.layout.mode_select_item, optionsLayout, false);
            option.setText(type >= 0 && type < names.length ? names[type] : String.valueOf(type));
            option.setTag(type);
            option.setOnClickListener(this);
            optionsLayout.addView(option);
        }
        return view;
    }

    /**
     * "Any type" first, then every type of every mode once, in the order the list gives them.
     */
    private List<Integer> collectTypes() {
        List<Integer> types = new ArrayList<>();
        types.add(0);
        if (modeTypes != null) {
            for (ModeType modeType : modeTypes) {
                if (modeType.getQuizTypes() == null) continue;
                for (Integer type : modeType.getQuizTypes()) {
                    if (type != null && !types.contains(type)) types.add(type);
                }
            }
        }
        return types;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) callback.onResult((Integer) v.getTag());
        dismiss();
    }
}
