/*
 * Serializable holder for one video entry: a long duration, a photo path, preformatted duration
 * and size strings, a selection flag and an update time. Nothing here computes durationDesc or
 * videoSize from the other fields, so callers set each one themselves.
 */
package com.dorrito.drama.bean;

import java.io.Serializable;

/**
 * Java serialization writes every field here, including isSelect and updateTime, since none is
 * transient.
 */
public class SelectVideoBean implements Serializable {
    private long duration;
    private String photoPath;
    private String durationDesc;
    private String videoSize;
    /**
     * Defaults to false. Its accessors are named isSelect and setSelect, following the JavaBean
     * pattern for boolean properties.
     */
    private boolean isSelect;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getDurationDesc() {
        return durationDesc;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setDurationDesc(String durationDesc) {
        this.durationDesc = durationDesc;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private long updateTime;

    @Override
    public String toString() {
        return "SelectVideoBean{" +
                "duration=" + duration +
                ", photoPath='" + photoPath + '\'' +
                ", durationDesc='" + durationDesc + '\'' +
                ", videoSize='" + videoSize + '\'' +
                ", isSelect=" + isSelect +
                ", updateTime=" + updateTime +
                '}';
    }
}
