/*
 * Moves focus across a row of one-character code fields, treating each view's id as its position:
 * typing a character jumps right, and delete clears the field and jumps left. The constructor
 * attaches key and focus listeners, but text changes arrive only once the caller also registers
 * this watcher.
 */
package com.pelravo.android.di5;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class OtpFieldWatcher implements TextWatcher {
    private final int maxLength;
    /**
     * This field is not final because the key listener replaces it with the view that received
     * delete, and onTextChanged then works on that view.
     */
    private  EditText editText;

    public OtpFieldWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
        setupKeyListener();
        setupFocusListener();
    }

    private void setupFocusListener() {
        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (editText.getText() != null && editText.getText().toString().trim().length() > 0)
                    editText.setSelection(editText.getText().length());
            }
        };
        editText.setOnFocusChangeListener(focusChangeListener);
    }

    private void setupKeyListener() {
        View.OnKeyListener keyListner = new View.OnKeyListener() {
            @SuppressLint("ResourceType")
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acts on the key press only; a field whose id is 0 or less is left unchanged.
                // Returning false lets default delete handling still run.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    editText = (EditText) v;

                    if (editText.getId() > 0) {
                        editText.setText("");
                        editText.focusSearch(View.FOCUS_LEFT).requestFocus();

                    }
                }
                return false;
            }
        };
        editText.setOnKeyListener(keyListner);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    @SuppressLint("ResourceType")
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(editText != null) {
            // Advances only when exactly one character was inserted: with maxLength 4, ids 0 to 2
            // advance and id 3 stays put. The delete handler's setText("") reports count 0, so it
            // never moves focus right.
            if (editText.getId() < maxLength - 1 && count == 1) {
                editText.focusSearch(View.FOCUS_RIGHT).requestFocus();
            }
        }
    }
    @Override
    public void afterTextChanged(Editable s) {

    }
}
