/*
 * Shared click handling for four-option quiz fragments. A tap on an option view marks that option
 * as used and passes its index to the subclass's onOptionChosen: 0 for A through 3 for D.
 * Subclasses must assign optionA to optionD before disableOptions or restoreOptions is called.
 */
package com.pelravo.android.vocabularyquizz;

import android.view.View;
import android.widget.TextView;

import com.pelravo.dictionary.konkani.english.R;

public abstract class BaseQuizFragment extends BaseQuizzFragment implements View.OnClickListener {

    TextView optionA;
    TextView optionB;
    TextView optionC;
    TextView optionD;

    /**
     * Each flag goes false once its option is tapped, and nothing shown sets it back for this
     * instance.
     */
    boolean isOptionAEnabled = true;
    boolean isOptionBEnabled = true;
    boolean isOptionCEnabled = true;
    boolean isOptionDEnabled = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.option_a:
                isOptionAEnabled = false;
                onOptionChosen(0, v);
                break;
            case R.id.option_b:
                isOptionBEnabled = false;
                onOptionChosen(1, v);
                break;
            case R.id.option_c:
                isOptionCEnabled = false;
                onOptionChosen(2, v);
                break;
            case R.id.option_d:
                isOptionDEnabled = false;
                onOptionChosen(3, v);
                break;
        }
    }

    void disableOptions(){
        // Turns all four off regardless of the flags.
        optionA.setClickable(false);
        optionB.setClickable(false);
        optionC.setClickable(false);
        optionD.setClickable(false);
    }

    void restoreOptions(){
        // Re-enables only options not yet tapped: after B is chosen, A, C and D become clickable
        // again and B does not.
        optionA.setClickable(isOptionAEnabled);
        optionB.setClickable(isOptionBEnabled);
        optionC.setClickable(isOptionCEnabled);
        optionD.setClickable(isOptionDEnabled);
    }

    abstract void onOptionChosen(int position, View v);
}
