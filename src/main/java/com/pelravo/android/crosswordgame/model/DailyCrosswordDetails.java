/*
 * Gson model of one puzzle entry, read from the keys "xwordId", "xwordDate", "xwordStatus" and
 * "xwordLock". Both CrosswordType's daily list and CollectionXword's puzzle list are made of
 * these.
 */
package com.pelravo.android.crosswordgame.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class DailyCrosswordDetails {
   @SerializedName("xwordId")
   private String xwordId;
   /**
    * The date is held as text here, while CrosswordResponse holds its xwordDate as a long.
    */
   @SerializedName("xwordDate")
   private String xwordDate;
   @SerializedName("xwordStatus")
   private int xwordStatus;
   @SerializedName("xwordLock")
   private int xwordLock;

   public String getXwordDate() {
      return xwordDate;
   }

   public String getXwordId() {
      return xwordId;
   }

   public int getXwordLock() {
      return xwordLock;
   }

   public int getXwordStatus() {
      return xwordStatus;
   }

   public void setXwordDate(String xwordDate) {
      this.xwordDate = xwordDate;
   }

   public void setXwordId(String xwordId) {
      this.xwordId = xwordId;
   }

   public void setXwordLock(int xwordLock) {
      this.xwordLock = xwordLock;
   }

   public void setXwordStatus(int xwordStatus) {
      this.xwordStatus = xwordStatus;
   }
}
