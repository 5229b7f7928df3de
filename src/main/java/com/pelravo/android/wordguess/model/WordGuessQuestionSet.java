/*
 * Extends QuizSendResult with a list of per-word results. The constructor hands the five session
 * values to the parent and stores the list as given.
 */
package com.pelravo.android.wordguess.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.pelravo.android.quiz.model.QuizSendResult;

import java.io.Serializable;
import java.util.List;

 @Keep
 public class WordGuessQuestionSet extends QuizSendResult implements Serializable {



     /**
      * Gson writes this under "answers". Java serialization of the set also needs the list itself
      * to be serializable.
      */
     @SerializedName("answers")
     private List<WordGuessSendResult> answers;

     public WordGuessQuestionSet(long tid, int level, int completeStatus, int timeTaken, long timeStamp, List<WordGuessSendResult> answers){
         super(tid,level,completeStatus,timeTaken,timeStamp);
         this.answers = answers;
     }

	public List<WordGuessSendResult> getAnswers() {
		return answers;
	}

	public void setAnswers(List<WordGuessSendResult> answers) {
		this.answers = answers;
	}
}
