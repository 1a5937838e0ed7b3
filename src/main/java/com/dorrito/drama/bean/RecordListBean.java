/*
 * Gson-mapped row with numeric coin and price values, a title, failure notes, a withdrawal status
 * held as both an int and a description string, and ids for the app, user and video task. Every
 * field is set by Gson from the JSON key in its annotation; absent keys leave numbers at 0 and
 * strings null. toString prints all thirteen fields, with coin last even though its accessors come
 * first.
 */
package com.dorrito.drama.bean;

import com.google.gson.annotations.SerializedName;

public class RecordListBean {
    /**
     * setCoin and getCoin use coin before its declaration below; field position matters to neither
     * Java nor Gson.
     */
    public void setCoin(long coin) {
        this.coin = coin;
    }

    public long getCoin() {
        return coin;
    }

    @SerializedName("appId")
    private String appId;
    /**
     * coin and price are longs while incomeCardPrice is an int. All three are parsed separately,
     * and none is computed from another here.
     */
    @SerializedName("coin")
    private long coin;
    @SerializedName("createTimestamp")
    private long createTimestamp;
    @SerializedName("failNotes")
    private String failNotes;
    @SerializedName("id")
    private String id;
    @SerializedName("price")
    private long price;
    @SerializedName("title")
    private String title;
    @SerializedName("userId")
    private long userId;
    /**
     * An int, unlike the long userId. A JSON value beyond the int range makes Gson's parse of the
     * whole record fail.
     */
    @SerializedName("videoTaskId")
    private int videoTaskId;
    /**
     * withdrawStatus and withdrawStatusDesc come from separate keys. The class does not derive the
     * description from the code, so the two can disagree if the JSON does.
     */
    @SerializedName("withdrawStatus")
    private int withdrawStatus;
    @SerializedName("withdrawStatusDesc")
    private String withdrawStatusDesc;

    @SerializedName("incomeCardPrice")
    private int incomeCardPrice;
    /**
     * Another plain int: a missing key reads as 0, the same as an explicit 0.
     */
    @SerializedName("recordType")
    private int recordType;

    public void setIncomeCardPrice(int incomeCardPrice) {
        this.incomeCardPrice = incomeCardPrice;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getIncomeCardPrice() {
        return incomeCardPrice;
    }

    public int getRecordType() {
        return recordType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public String getFailNotes() {
        return failNotes;
    }

    public void setFailNotes(String failNotes) {
        this.failNotes = failNotes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getVideoTaskId() {
        return videoTaskId;
    }

    public void setVideoTaskId(int videoTaskId) {
        this.videoTaskId = videoTaskId;
    }

    public int getWithdrawStatus() {
        return withdrawStatus;
    }

    public void setWithdrawStatus(int withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }

    public String getWithdrawStatusDesc() {
        return withdrawStatusDesc;
    }

    public void setWithdrawStatusDesc(String withdrawStatusDesc) {
        this.withdrawStatusDesc = withdrawStatusDesc;
    }

    @Override
    public String toString() {
        return "RecordListBean{" +
                "appId='" + appId + '\'' +
                ", createTimestamp=" + createTimestamp +
                ", failNotes='" + failNotes + '\'' +
                ", id='" + id + '\'' +
                ", price=" + price +
                ", title='" + title + '\'' +
                ", userId=" + userId +
                ", videoTaskId=" + videoTaskId +
                ", withdrawStatus=" + withdrawStatus +
                ", withdrawStatusDesc='" + withdrawStatusDesc + '\'' +
                ", incomeCardPrice=" + incomeCardPrice +
                ", recordType=" + recordType +
                ", coin=" + coin +
                '}';
    }
}
