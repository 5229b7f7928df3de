/*
 * Immutable result posted by OfflineDbManager.postStatus. statusCode is 1 on success, 2 for local
 * or request failures, or the server's offlinedb value when it declines; message is empty on
 * success.
 */
package com.pelravo.android.settings.event;

public class OfflineDbStatusEvent {

  private final boolean success;
  private final int statusCode;
  private final String message;

  public OfflineDbStatusEvent(final boolean success, final int statusCode, final String message) {
    this.success = success;
    this.statusCode = statusCode;
    this.message = message;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public String getMessage() {
    return message;
  }

  public boolean isSuccess() {
    return success;
  }
}
