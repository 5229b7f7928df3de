package com.pelravo.android.wordguess.model;

import androidx.annotation.Keep;

import com.google.gson.s.c;

import java.io.Serializable;

 @Keep
 public class WordGuessSendResult implements Serializable{

     @c("wid")
     private int wordId;

     @c("definition")
     private String definition;

     @c("word")
     private String word;

     @c("w_lvl")
     private int wordLevel;

     @c("time_taken")
     private int timeTaken;

     @c("attempts")
     private int triesTaken;

     @c("timestamp")
     private long timeStamp;

     @c("is_correct")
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
