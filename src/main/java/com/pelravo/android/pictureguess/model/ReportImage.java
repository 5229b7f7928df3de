/*
 * Carries one image id to report, together with the session id and user id, which Gson maps to the
 * keys "image_id", "tid" and "uid". The constructor takes the image id first, while the fields are
 * declared in tid, uid, image_id order, so callers must match the parameter order rather than the
 * field order.
 */
package com.pelravo.android.pictureguess.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ReportImage {
    @SerializedName("tid")
    private long tid;
    @SerializedName("uid")
    private long uid;
    @SerializedName("image_id")
    private String imageId;

    public ReportImage(String imageId, long tid, long uid) {
        this.imageId = imageId;
        this.tid = tid;
        this.uid = uid;
    }

    public String getImageId() {
        return imageId;
    }

    public long getTid() {
        return tid;
    }

    public long getUid() {
        return uid;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
