/*
 * Holds six strings copied once from a QuoteAndWordResult and exposes them through getters, with
 * no setters.
 */
package com.pelravo.android.widget.quote;

import com.pelravo.android.api.model.QuoteAndWordResult;

public class DailyResult {
	
	private String questionIn, wordIn;
	private String questionEn, answerEn, questionIn2, answerIn;

	public DailyResult() {
	}

	public String getQuestionIn() {
		return questionIn2;
	}

	public String getAnswerIn() {
		return answerIn;
	}

	public String getQuestionEn() {
		return questionEn;
	}

	public String getAnswerEn() {
		return answerEn;
	}

	public String getWordIn() {
		return wordIn;
	}

	/**
	 * Returns the value taken from getWen, while getQuestionIn returns the one from getQin rather
	 * than the questionIn field.
	 */
	public String getWordEn() {
		return questionIn;
	}

	public DailyResult(QuoteAndWordResult wa) {
		questionIn = wa.getWen();
		wordIn =  wa.getWin();
		questionEn = wa.getQen();
		answerEn = wa.getAen();
		questionIn2 = wa.getQin();
		answerIn = wa.getAin();
	}
}
