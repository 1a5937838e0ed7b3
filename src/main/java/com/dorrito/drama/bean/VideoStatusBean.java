/*
 * Gson fills three int fields from JSON keys of the same names, and a missing key leaves 0. Unlike
 * UserInfoBean, this class is not Serializable.
 */
package com.dorrito.drama.bean;

import com.google.gson.annotations.SerializedName;

public class VideoStatusBean {


    @SerializedName("videoId")
    private int videoId; //视频id
    @SerializedName("videoDetailId")
    private int videoDetailId; // 视频子集id
    /**
     * Any int in the JSON is kept as is; the class does not check it against a set of allowed
     * values.
     */
    @SerializedName("unlockType")
    private int unlockType; //解锁类型


    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getVideoDetailId() {
        return videoDetailId;
    }

    public void setVideoDetailId(int videoDetailId) {
        this.videoDetailId = videoDetailId;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }

    /**
     * Prints all three ints bare, for example VideoStatusBean{videoId=3, videoDetailId=7,
     * unlockType=1}.
     */
    @Override
    public String toString() {
        return "VideoStatusBean{" +
                "videoId=" + videoId +
                ", videoDetailId=" + videoDetailId +
                ", unlockType=" + unlockType +
                '}';
    }
}
