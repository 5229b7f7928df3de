/*
 * An exception whose message is picked from fixed texts by the int code given to the constructor.
 */
package com.pelravo.android.quizgame.exception;

public class FailedToGetQuestionException extends Exception {
  private String message;

  public FailedToGetQuestionException(int type) {
    // Codes 0 to 3 select no connection, offline database error, generic failure and server
    // unreachable. Any other code leaves message null, so getMessage returns null.
    switch (type) {
      case 0:
        message = "No internet connection found. Please download offline " +
            "dictionary to play quiz without internet.";
        break;

      case 1:
        message = "Error reading offline database. Please restart app and try again. Contact Us if problem persists.";
        break;
      case 2:
        message = "Unable to get question. Please try again.";
        break;
      case 3:
        message = "Unable to reach Wordvale. Please try again later.";
        break;
      default:
        break;
    }
  }

  /**
   * The message comes from this field; Exception's own message is never set.
   */
  @Override
  public String getMessage() {
    return message;
  }
}
