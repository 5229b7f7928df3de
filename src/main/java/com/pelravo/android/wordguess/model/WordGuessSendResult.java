/*
 * Records the outcome of one word in a guessing round, and WordGuessQuestionSet carries a list of
 * these under "answers". It implements Serializable so that list can go through Java serialization
 * with its parent, and Gson maps each field to the snake_case key on its annotation.
 */
package com.pelravo.android.wordguess.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

 @Keep
 public class WordGuessSendResult implements Serializable{

     /**
      * The wid, word, w_lvl and definition keys match those in WordQuestion, so a parsed
      * question's values can be copied straight into this record.
      */
     @SerializedName("wid")
     private int wordId;

     @SerializedName("definition")
     private String definition;

     @SerializedName("word")
     private String word;

     @SerializedName("w_lvl")
     private int wordLevel;

     @SerializedName("time_taken")
     private int timeTaken;

     /**
      * Stored as triesTaken but serialized under "attempts".
      */
     @SerializedName("attempts")
     private int triesTaken;

     @SerializedName("timestamp")
     private long timeStamp;

     /**
      * Serialized as "is_correct". The accessor pair is isCorrectAns and setCorrectAns, following
      * bean naming for a boolean.
      */
     @SerializedName("is_correct")
     private boolean isCorrectAns;

     public String getDefinition() {
         return definition;
     }

     public long getTimeStamp() {
         return timeStamp;
     }

     public int getTimeTaken() {
         return timeTaken;
     }

     public int getTriesTaken() {
         return triesTaken;
     }

     public String getWord() {
         return word;
     }

     public int getWordId() {
         return wordId;
     }

     public int getWordLevel() {
         return wordLevel;
     }

     public boolean isCorrectAns() {
         return isCorrectAns;
     }

     public void setCorrectAns(boolean correctAns) {
         isCorrectAns = correctAns;
     }
     public void setDefinition(String definition) {
          this.definition = definition;
      }
      public void setTimeStamp(long timeStamp) {
          this.timeStamp = timeStamp;
      }
      public void setTimeTaken(int timeTaken) {
          this.timeTaken = timeTaken;
      }
      public void setTriesTaken(int triesTaken) {
          this.triesTaken = triesTaken;
      }
      public void setWord(String word) {
          this.word = word;
      }
      public void setWordId(int wordId) {
          this.wordId = wordId;
      }
      public void setWordLevel(int wordLevel) {
          this.wordLevel = wordLevel;
      }
}
