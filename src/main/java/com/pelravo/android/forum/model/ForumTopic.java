package com.pelravo.android.forum.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One topic of a forum. Serializable, because it travels to the thread screen in the "forum_topic"
 * argument. The field names are the JSON keys.
 */
@Keep
public class ForumTopic implements Serializable {

  private long topic_id;
  private String title;
  /** BBCode. */
  private String body;
  /** Creation date, in seconds. */
  private long topic_date;
  private String screen_name;
  /** Number of replies. */
  private int thread_total;
  private int thread_views;


  public String getBody() {
    return body;
  }


  public String getScreen_name() {
    return screen_name;
  }


  public int getThread_total() {
    return thread_total;
  }


  public int getThread_views() {
    return thread_views;
  }


  public String getTitle() {
    return title;
  }


  public long getTopic_date() {
    return topic_date;
  }


  public long getTopic_id() {
    return topic_id;
  }
}
