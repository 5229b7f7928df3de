/*
 * Gson model of one entry in the collections list, read from the keys "collectionName",
 * "collectionLock" and "collectionId"; DailyCrosswordFragment hands a list of these to its
 * collection adapter.
 */
package com.pelravo.android.crosswordgame.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CollectionsDetails {
   @SerializedName("collectionName")
   private String collectionName;
   @SerializedName("collectionLock")
   private int collectionLock;
   /**
    * A string id, the same type that CollectionCrosswordFragment.newInstance takes as its
    * collection id.
    */
   @SerializedName("collectionId")
   private String collectionId;

   public String getCollectionId() {
      return collectionId;
   }

   public int getCollectionLock() {
      return collectionLock;
   }

   public String getCollectionName() {
      return collectionName;
   }

   public void setCollectionId(String collectionId) {
      this.collectionId = collectionId;
   }

   public void setCollectionLock(int collectionLock) {
      this.collectionLock = collectionLock;
   }

   public void setCollectionName(String collectionName) {
      this.collectionName = collectionName;
   }
}
