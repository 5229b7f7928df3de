/*
 * Holds three int counters, progress, currentFileSize and totalFileSize, and makes them Parcelable
 * so Android can pass them between components.
 */
package com.pelravo.android.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadedFile implements Parcelable {
    private int progress;
    private int currentFileSize;
    private int totalFileSize;

    public int getCurrentFileSize() {
        return currentFileSize;
    }

    public int getProgress() {
        return progress;
    }

    public int getTotalFileSize() {
        return totalFileSize;
    }

    public void setCurrentFileSize(int currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTotalFileSize(int totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor; swapping two lines
        // would silently swap those values on the receiving side.
        dest.writeInt(this.progress);
        dest.writeInt(this.currentFileSize);
        dest.writeInt(this.totalFileSize);
    }

    public DownloadedFile() {
    }

    private DownloadedFile(Parcel in) {
        this.progress = in.readInt();
        this.currentFileSize = in.readInt();
        this.totalFileSize = in.readInt();
    }

    /**
     * Android looks up this field by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<DownloadedFile> CREATOR = new Parcelable.Creator<DownloadedFile>() {
        @Override
        public DownloadedFile createFromParcel(Parcel source) {
            return new DownloadedFile(source);
        }

        @Override
        public DownloadedFile[] newArray(int size) {
            return new DownloadedFile[size];
        }
    };
}
