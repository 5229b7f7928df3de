/*
 * Serializable page of leaderboard data: the list of NearUser rows, the page count, and three date
 * strings labelled current, next and previous.
 */
package com.pelravo.android.vocabularyquizz.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class LeaderBoard implements Serializable {
    private String curDate;
    private String nextDate;
    private String prevDate;
    private ArrayList<NearUser> lbList;
    private int numPages;

    public String getCurDate() {
        return curDate;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this instance.
     */
    public ArrayList<NearUser> getLbList() {
        return lbList;
    }

    public String getNextDate() {
        return nextDate;
    }

    public int getNumPages() {
        return numPages;
    }

    public String getPrevDate() {
        return prevDate;
    }

    public void setCurDate(String curDate) {
        this.curDate = curDate;
    }

    public void setLbList(ArrayList<NearUser> lbList) {
        this.lbList = lbList;
    }

    public void setNextDate(String nextDate) {
        this.nextDate = nextDate;
    }

    public void setNumPages(int numPages) {
        this.numPages = numPages;
    }

    public void setPrevDate(String prevDate) {
        this.prevDate = prevDate;
    }
}
