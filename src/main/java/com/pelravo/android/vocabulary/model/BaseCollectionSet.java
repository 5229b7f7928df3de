/*
 * Holds the fields shared by Collection and Set: id, name, description, image, length, type, ref,
 * owner uid, create and update times, and a locked flag. Instances are Serializable, so they can
 * be passed whole between components. @Keep stops code shrinking from removing or renaming these
 * members, so reflection-based tools still see the field names.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and any change to the
 * fields stops older serialized forms from being read back.
 */
@Keep
public class BaseCollectionSet implements Serializable {
    /**
     * createTime, uid and updateTime are longs, so values beyond int range fit; this class fixes
     * no unit for the times.
     */
    private long createTime;
    private String des;
    private String id;
    private ImageMeta image;
    /**
     * length is a plain int with no link to any item list; it changes only through setLength.
     */
    private int length;
    private String name;
    private String ref;
    private int type;
    private long uid;
    private long updateTime;
    /**
     * locked defaults to false when it is never set.
     */
    private boolean locked;

    public long getCreateTime() {
        return createTime;
    }

    public String getDes() {
        return des;
    }

    public String getId() {
        return id;
    }

    public ImageMeta getImage() {
        return image;
    }

    public int getLength() {
        return length;
    }

    public String getName() {
        return name;
    }

    public String getRef() {
        return ref;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(ImageMeta image) {
        this.image = image;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
