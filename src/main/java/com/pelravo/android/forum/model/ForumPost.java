package com.pelravo.android.forum.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One post of a topic, as read from the thread and as sent for a reply. Serializable, because it
 * travels to the reply sheet in the "forum_post" argument. The field names are the JSON keys.
 */
@Keep
public class ForumPost implements Serializable {

  private long topic_id;
  private long author_id;
  /** BBCode; a quoted reply starts with a [quote ...]...[/quote] block. */
  private String body;
  private int board_id;
  private int forum_id;
  /** Posting date, in seconds. */
  private long post_date;
  private String screen_name;

  public ForumPost() {
  }


  public String getBody() {
    return body;
  }


  public long getPost_date() {
    return post_date;
  }


  public String getScreen_name() {
    return screen_name;
  }


  public long getTopic_id() {
    return topic_id;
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


  public void setPost_date(long post_date) {
    this.post_date = post_date;
  }


  public void setTopic_id(long topic_id) {
    this.topic_id = topic_id;
  }
}
