/*
 * Carries one JSON record of user, device and timing values, decoded by Gson through each field's
 * @SerializedName key. Gson fills the fields by reflection, so a getter or setter can be renamed
 * freely, but changing an annotation value breaks the match with the JSON. A missing key leaves 0,
 * false or null. The accessors just expose the fields, and toString lists them all on one line.
 */
package com.dorrito.drama.bean;

import com.google.gson.annotations.SerializedName;

public class InitBean {

    @SerializedName("appId")
    private String appId;
    /**
     * award is an int here but a long in AwardBean, so a JSON value above 2147483647 makes Gson
     * reject the parse for this class only.
     */
    @SerializedName("award")
    private int award;
    /**
     * createDate, createdAt, expireTime and updatedAt are raw longs. Nothing here fixes their unit
     * or compares expireTime against a clock, so any expiry check has to happen outside this
     * class.
     */
    @SerializedName("createDate")
    private long createDate;
    @SerializedName("createdAt")
    private long createdAt;
    @SerializedName("deviceModelId")
    private String deviceModelId;
    @SerializedName("expireTime")
    private long expireTime;
    @SerializedName("historyAward")
    private long historyAward;
    @SerializedName("id")
    private String id;
    @SerializedName("imei")
    private String imei;
    @SerializedName("imeiMd5")
    private String imeiMd5;
    /**
     * Gson sets this field from the key isVip. The accessors are named isIsVip and setIsVip, and
     * those names do not affect the mapping.
     */
    @SerializedName("isVip")
    private boolean isVip;
    @SerializedName("mjId")
    private long mjId;
    @SerializedName("oaid")
    private String oaid;
    @SerializedName("oaidMd5")
    private String oaidMd5;
    @SerializedName("updatedAt")
    private long updatedAt;
    @SerializedName("userId")
    private long userId;
    @SerializedName("version")
    private String version;
    @SerializedName("wxOpenId")
    private String wxOpenId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getAward() {
        return award;
    }

    public void setAward(int award) {
        this.award = award;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getDeviceModelId() {
        return deviceModelId;
    }

    public void setDeviceModelId(String deviceModelId) {
        this.deviceModelId = deviceModelId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getHistoryAward() {
        return historyAward;
    }

    public void setHistoryAward(long historyAward) {
        this.historyAward = historyAward;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImeiMd5() {
        return imeiMd5;
    }

    public void setImeiMd5(String imeiMd5) {
        this.imeiMd5 = imeiMd5;
    }

    public boolean isIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public long getMjId() {
        return mjId;
    }

    public void setMjId(long mjId) {
        this.mjId = mjId;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getOaidMd5() {
        return oaidMd5;
    }

    public void setOaidMd5(String oaidMd5) {
        this.oaidMd5 = oaidMd5;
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    /**
     * Prints string fields in single quotes and numbers bare. For example, a missing oaid appears
     * as oaid='null', and a missing userId appears as userId=0.
     */
    @Override
    public String toString() {
        return "InitBean{" +
                "appId='" + appId + '\'' +
                ", award=" + award +
                ", createDate=" + createDate +
                ", createdAt=" + createdAt +
                ", deviceModelId='" + deviceModelId + '\'' +
                ", expireTime=" + expireTime +
                ", historyAward=" + historyAward +
                ", id='" + id + '\'' +
                ", imei='" + imei + '\'' +
                ", imeiMd5='" + imeiMd5 + '\'' +
                ", isVip=" + isVip +
                ", mjId=" + mjId +
                ", oaid='" + oaid + '\'' +
                ", oaidMd5='" + oaidMd5 + '\'' +
                ", updatedAt=" + updatedAt +
                ", userId=" + userId +
                ", version='" + version + '\'' +
                ", wxOpenId='" + wxOpenId + '\'' +
                '}';
    }
}
