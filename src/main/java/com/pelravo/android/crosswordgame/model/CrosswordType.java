/*
 * Gson model of the crossword home data, with daily puzzles under "daily" and collection entries
 * under "collections"; DailyCrosswordFragment passes the two lists to its daily and collection
 * adapters.
 */
package com.pelravo.android.crosswordgame.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class CrosswordType {
   @SerializedName("daily")
   private List<DailyCrosswordDetails> dailyCrosswordDetailsList;
   @SerializedName("collections")
   private List<CollectionsDetails> collections;

   public List<CollectionsDetails> getCollections() {
      return collections;
   }

   public List<DailyCrosswordDetails> getDailyCrosswordDetailsList() {
      return dailyCrosswordDetailsList;
   }

   public void setCollections(List<CollectionsDetails> collections) {
      this.collections = collections;
   }

   public void setDailyCrosswordDetailsList(List<DailyCrosswordDetails> dailyCrosswordDetailsList) {
      this.dailyCrosswordDetailsList = dailyCrosswordDetailsList;
   }
}
