/*
 * Gson-mapped reply to an ad unlock. DramaInfoActivity reads only videoDetailId: it stores it as
 * its unlocked count and starts playback at the episode after the previous count.
 */
package com.dorrito.drama.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Result of unlocking episodes by ad. videoDetailId is the last episode now unlocked; both stay 0
 * when their keys are missing.
 */
public class UnlockVideoDtBean {

    @SerializedName("videoId")
    private long videoId;       //视频id
    @SerializedName("videoDetailId")
    private int videoDetailId;  //已解锁到的视频子集id

    /**
     * DramaInfoActivity does not read videoId; it appears in toString.
     */
    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public int getVideoDetailId() {
        return videoDetailId;
    }

    public void setVideoDetailId(int videoDetailId) {
        this.videoDetailId = videoDetailId;
    }

    @Override
    public String toString() {
        return "UnlockVideoDtBean{" +
                "videoId=" + videoId +
                ", videoDetailId=" + videoDetailId +
                '}';
    }
}
