/*
 * Flat holder for a combined quote-and-word reply that converts itself to and from the DailyQuote
 * and DailyWordData models. getQuoteData and getWordData each build a new object keyed from three
 * strings (qd, qm, qy or wd, wm, wy) and fill it from four other fields, and setQuoteData and
 * setWordData copy those same four values back. The converters only read the three key strings and
 * never write them, so a get-then-set round trip leaves the key intact. The fields d, id, log, q,
 * amen and amin play no part in any converter.
 */
package com.pelravo.android.api.model;

import com.pelravo.android.dailyquote.model.DailyQuote;
import com.pelravo.android.dailyword.store.DailyWordData;

import java.util.List;

public class QuoteAndWordResult {

    private String aen;
    private String ain;
    private String amen;
    private String amin;
    private List<String> d;
    private List<String> exen;
    private List<String> exin;
    private String id;
    private List<String> log;
    private List<String> q;
    private String qd;

    private String qen;
    private String qin;
    private String qm;
    private String qy;
    private String wd;
    private String wen;
    private String win;
    private String wm;
    private String wy;


    public String getAen() {
        return aen;
    }

    public String getAin() {
        return ain;
    }

    public String getAmen() {
        return amen;
    }

    public String getAmin() {
        return amin;
    }

    public List<String> getD() {
        return d;
    }

    public List<String> getExen() {
        return exen;
    }

    public List<String> getExin() {
        return exin;
    }

    public String getId() {
        return id;
    }

    public List<String> getLog() {
        return log;
    }

    public List<String> getQ() {
        return q;
    }

    public String getQd() {
        return qd;
    }

    public String getQen() {
        return qen;
    }

    public String getQin() {
        return qin;
    }

    public String getQm() {
        return qm;
    }

    public DailyQuote getQuoteData() {
        // The key comes from DailyQuote.getTodayDateKey on qd, qm and qy, and the quote text joins
        // the same three as "qd qm, qy": qd "a", qm "b", qy "c" gives "a b, c", and a null part
        // prints as the word null.
        DailyQuote quote = new DailyQuote(DailyQuote.getTodayDateKey(this.qd, this.qm, this.qy));
        quote.setQuote(this.qd + " " + this.qm + ", " + this.qy);
        // qen, aen, qin and ain go to author, translation, source and explanation; setQuoteData
        // reverses exactly this pairing, so a change to one must be mirrored in the other.
        quote.setAuthor(this.qen);
        quote.setTranslation(this.aen);
        quote.setSource(this.qin);
        quote.setExplanation(this.ain);
        return quote;
    }

    public String getQy() {
        return qy;
    }

    public String getWd() {
        return wd;
    }

    public String getWen() {
        return wen;
    }

    public String getWin() {
        return win;
    }

    public String getWm() {
        return wm;
    }

    public DailyWordData getWordData() {
        // Keyed and labelled like getQuoteData, from wd, wm and wy through DailyWordData.todayKey
        // and the same "wd wm, wy" pattern.
        DailyWordData word = new DailyWordData(DailyWordData.todayKey(this.wd, this.wm, this.wy));
        word.setWord(this.wd + " " + this.wm + ", " + this.wy);
        // exen, exin, wen and win feed synonyms, antonyms, meaning and example; setWordData reads
        // them back in the same pairing, so keep both in step.
        word.setSynonyms(this.exen);
        word.setAntonyms(this.exin);
        word.setMeaning(this.wen);
        word.setExample(this.win);
        return word;
    }

    public String getWy() {
        return wy;
    }

    public void setAen(String aen) {
        this.aen = aen;
    }

    public void setAin(String ain) {
        this.ain = ain;
    }

    public void setAmen(String amen) {
        this.amen = amen;
    }

    public void setAmin(String amin) {
        this.amin = amin;
    }

    public void setD(List<String> d) {
        this.d = d;
    }

    public void setExen(List<String> exen) {
        this.exen = exen;
    }

    public void setExin(List<String> exin) {
        this.exin = exin;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLog(List<String> log) {
        this.log = log;
    }

    public void setQ(List<String> q) {
        this.q = q;
    }

    public void setQd(String qd) {
        this.qd = qd;
    }

    public void setQen(String qen) {
        this.qen = qen;
    }

    public void setQin(String qin) {
        this.qin = qin;
    }

    public void setQm(String qm) {
        this.qm = qm;
    }

    public void setQuoteData(DailyQuote quote) {
        // Assigns only these four fields; a quote with a null author sets qen to null, which
        // getQuoteData then passes straight on.
        this.qen = quote.getAuthor();
        this.qin = quote.getSource();
        this.ain = quote.getExplanation();
        this.aen = quote.getTranslation();
    }

    public void setQy(String qy) {
        this.qy = qy;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }

    public void setWen(String wen) {
        this.wen = wen;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public void setWm(String wm) {
        this.wm = wm;
    }

    public void setWordData(DailyWordData word) {
        // Like setQuoteData, this writes only the four mapped fields and leaves wd, wm and wy as
        // they were.
        this.wen = word.getMeaning();
        this.win = word.getExample();
        this.exen = word.getSynonyms();
        this.exin = word.getAntonyms();
    }
    public void setWy(String wy) {
        this.wy = wy;
    }
}
