package com.pelravo.android.forum.model;

import androidx.annotation.Keep;

/**
 * The JSON body of a new topic. The field names are the JSON keys.
 */
@Keep
public class NewTopic {

  private String title;
  /** BBCode. */
  private String body;
  /** "y" to be notified of replies, "n" otherwise. */
  private String notify;
  private int board_id;
  private int forum_id;
  private long author_id;
  /** Creation date, in seconds. */
  private long topic_date;

  public NewTopic() {
  }


  public String getBody() {
    return body;
  }


  public String getTitle() {
    return title;
  }


  public void setAuthor_id(long author_id) {
    this.author_id = author_id;
  }


  public void setBoard_id(int board_id) {
    this.board_id = board_id;
  }


  public void setBody(String body) {
    this.body = body;
  }


  public void setForum_id(int forum_id) {
    this.forum_id = forum_id;
  }


  public void setNotify(String notify) {
    this.notify = notify;
  }


  public void setTitle(String title) {
    this.title = title;
  }


  public void setTopic_date(long topic_date) {
    this.topic_date = topic_date;
  }
}
