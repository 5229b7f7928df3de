/*
 * Serializable wrapper around a list of WordItem entries; getFiles returns the stored list itself,
 * which stays null until setFiles runs.
 */
package com.pelravo.android.audiorecording.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class UploadResponse implements Serializable {

  private ArrayList<WordItem> files;


  public ArrayList<WordItem> getFiles() {
    return files;
  }


  public void setFiles(ArrayList<WordItem> files) {
    this.files = files;
  }
}
