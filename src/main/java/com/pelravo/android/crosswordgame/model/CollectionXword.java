/*
 * Gson model of one collection's content, with its puzzle list under "xwords" and its name under
 * "xword_group_name"; CollectionCrosswordFragment fills its grid from getxWordList.
 */
package com.pelravo.android.crosswordgame.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class CollectionXword {
    @SerializedName("xwords")
   private List<DailyCrosswordDetails> xWordList;
    @SerializedName("xword_group_name")
    private String groupName;

   public List<DailyCrosswordDetails> getxWordList() {
      return xWordList;
   }

   public void setxWordList(List<DailyCrosswordDetails> xWordList) {
      this.xWordList = xWordList;
   }

   public String getGroupName() {
      return groupName;
   }

   public void setGroupName(String groupName) {
      this.groupName = groupName;
   }
}
