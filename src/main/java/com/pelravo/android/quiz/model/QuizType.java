/*
 * An immutable pair of a display name and a drawable resource id for one quiz type.
 */
package com.pelravo.android.quiz.model;

public class QuizType {
  private final String name;
  private final int iconResId;

  public QuizType(String name, int iconResId) {
    this.name = name;
    this.iconResId = iconResId;
  }

  public int getIconResId() {
    return iconResId;
  }

  public String getName() {
    return name;
  }
}
