/*
 * Event carrying a success flag and the word items taken from an upload response.
 */
package com.pelravo.android.audiorecording.event;

import com.pelravo.android.audiorecording.model.UploadResponse;
import com.pelravo.android.audiorecording.model.WordItem;

import java.util.ArrayList;

public class WordListEvent {
    private ArrayList<WordItem> words;
    private boolean success;

    public WordListEvent(boolean success, UploadResponse uploadResponse) {
        this.success=success;
        // A null response yields an empty list, so subscribers can iterate without a null check on
        // that path; otherwise the response's file list is kept as is.
        if (uploadResponse == null) {
            words = new ArrayList<>();
        } else {
            words = uploadResponse.getFiles();
        }
    }

    public ArrayList<WordItem> getWords() {
        return words;
    }

    public boolean isSuccess() {
        return success;
    }
}
