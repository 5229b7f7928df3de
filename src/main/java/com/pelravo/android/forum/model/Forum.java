package com.pelravo.android.forum.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One forum as the forum API lists it. Gson maps the fields by name, so the field names are the
 * JSON keys; the same JSON is stored in the preferences under "forum" + code.
 */
@Keep
public class Forum implements Serializable {

  private int forum_id;
  private int board_id;
  private String forum_name;
  /** "y" for a category, "n" for a forum that holds topics. */
  private String forum_is_cat;
  private String forum_last_post_title;
  private int forum_total_topics;
  /** Date of the latest post, in seconds. */
  private long forum_last_post_date;


  public int getBoard_id() {
    return board_id;
  }


  public int getForum_id() {
    return forum_id;
  }


  public String getForum_is_cat() {
    return forum_is_cat;
  }


  public long getForum_last_post_date() {
    return forum_last_post_date;
  }


  public String getForum_last_post_title() {
    return forum_last_post_title;
  }


  public String getForum_name() {
    return forum_name;
  }


  public int getForum_total_topics() {
    return forum_total_topics;
  }
}
