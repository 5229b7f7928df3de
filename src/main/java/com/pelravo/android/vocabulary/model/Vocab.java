/*
 * Describes one vocabulary list: its id, name, description, language, ref and type, its created
 * and updated times, owner uid and uname, like counts, level and seqNo, image, locked flag, quiz
 * setup and quiz progress. Almost every member is a plain getter or setter. The only logic is
 * updateSize, which lowers listLength when words are removed. Set and SetListResponse hold lists
 * of these, and the class is Serializable so an instance can be passed whole between components.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class Vocab implements Serializable {

    private ImageMeta image;
    private String langOrigin;
    private int level;
    /**
     * like, numLikes and totLikes are three separate counters of different widths (int, int and
     * long); nothing here keeps them in step.
     */
    private int like;
    /**
     * listCreated and listUpdated are longs, and this class fixes no unit for them.
     */
    private long listCreated;
    private String listDes;
    private String listId;
    private String listLang;
    /**
     * listLength is the word count that updateSize adjusts; setListLength overwrites it outright.
     */
    private int listLength;
    private String listName;
    private String listRef;
    private int listType;
    private long listUpdated;
    private boolean locked;
    /**
     * quizLength is a separate int from listLength, and no code here ties the two together.
     */
    private int quizLength;
    private int numLang;
    private int numLikes;
    private int seqNo;
    private long totLikes;
    private long uid;
    private String uname;
    /**
     * Each ModeType entry pairs a quiz mode with its allowed types; the list is null until it is
     * set.
     */
    private ArrayList<ModeType> quizTypes;
    /**
     * quiz holds this list's progress and is null until it is set, so callers of getQuiz must
     * handle null.
     */
    private QuizComplete quiz;

    public QuizComplete getQuiz() {
        return quiz;
    }

    public void setQuiz(QuizComplete quiz) {
        this.quiz = quiz;
    }

    public int getQuizLength() {
        return quizLength;
    }

    public void setQuizLength(int quizLength) {
        this.quizLength = quizLength;
    }

    public ImageMeta getImage() {
        return image;
    }

    public String getLangOrigin() {
        return langOrigin;
    }

    public int getLevel() {
        return level;
    }

    public int getLike() {
        return like;
    }

    public long getListCreated() {
        return listCreated;
    }

    public String getListDes() {
        return listDes;
    }

    public String getListId() {
        return listId;
    }

    public String getListLang() {
        return listLang;
    }

    public int getListLength() {
        return listLength;
    }

    public String getListName() {
        return listName;
    }

    public String getListRef() {
        return listRef;
    }

    public int getListType() {
        return listType;
    }

    public long getListUpdated() {
        return listUpdated;
    }

    public int getNumLang() {
        return numLang;
    }

    public int getNumLikes() {
        return numLikes;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public long getTotLikes() {
        return totLikes;
    }

    public long getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public void setImage(ImageMeta image) {
        this.image = image;
    }

    public void setLangOrigin(String langOrigin) {
        this.langOrigin = langOrigin;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setListCreated(long listCreated) {
        this.listCreated = listCreated;
    }

    public void setListDes(String listDes) {
        this.listDes = listDes;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public void setListLang(String listLang) {
        this.listLang = listLang;
    }

    public void setListLength(int listLength) {
        this.listLength = listLength;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public void setListRef(String listRef) {
        this.listRef = listRef;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setListUpdated(long listUpdated) {
        this.listUpdated = listUpdated;
    }

    public void setNumLang(int numLang) {
        this.numLang = numLang;
    }

    public void setNumLikes(int numLikes) {
        this.numLikes = numLikes;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public void setTotLikes(long totLikes) {
        this.totLikes = totLikes;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Returns the stored list, not a copy, so changes made by callers are seen by every holder of
     * this Vocab.
     */
    public ArrayList<ModeType> getQuizTypes() {
        return quizTypes;
    }

    public void setQuizTypes(ArrayList<ModeType> quizTypes) {
        this.quizTypes = quizTypes;
    }

    /**
     * Subtracts the given count from listLength: with listLength 20, updateSize(3) leaves 17.
     * There is no lower bound, so a count larger than listLength gives a negative length, and a
     * negative argument raises it. quizLength is left unchanged.
     */
    public void updateSize(int numberOfUpdatedWords) {
        this.listLength=this.listLength-numberOfUpdatedWords;
    }
}
