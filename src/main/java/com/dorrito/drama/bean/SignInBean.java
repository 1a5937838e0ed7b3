/*
 * Gson-mapped record holding an award amount and type, a continuous-day count, a sign status,
 * creation and update times, and ids for the app, user and creator. Each field is filled from the
 * JSON key in its annotation, and toString prints all eleven for logging.
 */
package com.dorrito.drama.bean;

import com.google.gson.annotations.SerializedName;

public class SignInBean {

    @SerializedName("appId")
    private String appId;
    /**
     * award is a long and awardType an int. They come from separate keys, and nothing here looks
     * at the type when reading the amount.
     */
    @SerializedName("award")
    private long award;
    @SerializedName("awardType")
    private int awardType;
    /**
     * Taken as sent; no value is computed from createdDate or any other field here.
     */
    @SerializedName("continuousSignDay")
    private int continuousSignDay;
    @SerializedName("createUserId")
    private int createUserId;
    /**
     * createdAt and createdDate are both longs from distinct keys; the class keeps them apart and
     * converts neither into the other.
     */
    @SerializedName("createdAt")
    private long createdAt;
    @SerializedName("createdDate")
    private long createdDate;
    /**
     * A String, while userId and createUserId are numeric; all three are parsed independently.
     */
    @SerializedName("id")
    private String id;
    /**
     * A missing or null signStatus reads as 0, so callers cannot tell an absent status from a real
     * 0.
     */
    @SerializedName("signStatus")
    private int signStatus;
    @SerializedName("updatedAt")
    private long updatedAt;
    @SerializedName("userId")
    private long userId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public long getAward() {
        return award;
    }

    public void setAward(long award) {
        this.award = award;
    }

    public int getAwardType() {
        return awardType;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public int getContinuousSignDay() {
        return continuousSignDay;
    }

    public void setContinuousSignDay(int continuousSignDay) {
        this.continuousSignDay = continuousSignDay;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "SignInBean{" +
                "appId='" + appId + '\'' +
                ", award=" + award +
                ", awardType=" + awardType +
                ", continuousSignDay=" + continuousSignDay +
                ", createUserId=" + createUserId +
                ", createdAt=" + createdAt +
                ", createdDate=" + createdDate +
                ", id='" + id + '\'' +
                ", signStatus=" + signStatus +
                ", updatedAt=" + updatedAt +
                ", userId=" + userId +
                '}';
    }
}
