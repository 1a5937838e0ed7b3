/*
 * Pairs a long amount with a userInfo string, both bound by Gson through the keys in their
 * annotations.
 */
package com.dorrito.drama.bean;

import com.google.gson.annotations.SerializedName;

public class VideoUserTaskMsgListDTO {

    @SerializedName("price")
    private long price; //获得
    /**
     * Because this field is typed String, a JSON object under this key makes the Gson parse fail
     * rather than being read as a nested object.
     */
    @SerializedName("userInfo")
    private String userInfo;

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        return "VideoUserTaskMsgListDTO{" +
                "price=" + price +
                ", userInfo='" + userInfo + '\'' +
                '}';
    }
}
