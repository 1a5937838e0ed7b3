/*
 * Holds one task-reward record decoded from JSON by Gson. Each field is bound to the JSON key
 * named in its @SerializedName, and Gson fills the fields by reflection, so the getters and
 * setters play no part in decoding. A key missing from the JSON leaves its field at the Java
 * default of 0, false or null, so an absent count reads the same as a real zero. The accessors
 * only read and write the fields, and toString dumps every field on one line for logging.
 */
package com.dorrito.drama.bean;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so every field starts at its default before Gson writes the values
 * it finds.
 */
public class AwardBean {

    @SerializedName("appId")
    private String appId;
    /**
     * award is a long, so it takes whole numbers up to 9223372036854775807. A JSON value with a
     * fraction, such as 1.5, makes Gson throw instead of truncating.
     */
    @SerializedName("award")
    private long award;
    @SerializedName("awardType")
    private int awardType;
    @SerializedName("createUserId")
    private long createUserId;
    /**
     * createdAt and updatedAt stay raw longs. This class applies no unit, time zone or date
     * conversion to them.
     */
    @SerializedName("createdAt")
    private long createdAt;
    /**
     * dayMaxTaskNums and userDayTaskNums are read independently, and nothing here checks that the
     * user's count stays at or below the daily maximum.
     */
    @SerializedName("dayMaxTaskNums")
    private int dayMaxTaskNums;
    @SerializedName("id")
    private String id;
    @SerializedName("recordId")
    private int recordId;
    @SerializedName("sort")
    private int sort;
    @SerializedName("taskDesc")
    private String taskDesc;
    @SerializedName("taskId")
    private long taskId;
    @SerializedName("taskName")
    private String taskName;
    @SerializedName("taskSubType")
    private int taskSubType;
    @SerializedName("taskType")
    private int taskType;
    @SerializedName("updatedAt")
    private long updatedAt;
    @SerializedName("userDayTaskNums")
    private int userDayTaskNums;
    @SerializedName("userTaskStatus")
    private int userTaskStatus;
    /**
     * shortVideoAmount is a double, so a decimal amount is stored as the nearest binary fraction.
     * For example, 0.1 is held as about 0.1000000000000000055.
     */
    @SerializedName("shortVideoAmount")
    private double shortVideoAmount;
    /**
     * Gson binds by field and key, not by accessor, so the isVip and setVip names below do not
     * change how the JSON key isVip maps.
     */
    @SerializedName("isVip")
    private boolean isVip;

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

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

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getDayMaxTaskNums() {
        return dayMaxTaskNums;
    }

    public void setDayMaxTaskNums(int dayMaxTaskNums) {
        this.dayMaxTaskNums = dayMaxTaskNums;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getTaskSubType() {
        return taskSubType;
    }

    public void setTaskSubType(int taskSubType) {
        this.taskSubType = taskSubType;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getUserDayTaskNums() {
        return userDayTaskNums;
    }

    public void setUserDayTaskNums(int userDayTaskNums) {
        this.userDayTaskNums = userDayTaskNums;
    }

    public int getUserTaskStatus() {
        return userTaskStatus;
    }

    public void setUserTaskStatus(int userTaskStatus) {
        this.userTaskStatus = userTaskStatus;
    }

    public double getShortVideoAmount() {
        return shortVideoAmount;
    }

    public void setShortVideoAmount(double shortVideoAmount) {
        this.shortVideoAmount = shortVideoAmount;
    }

    @Override
    public String toString() {
        return "AwardBean{" +
                "appId='" + appId + '\'' +
                ", award=" + award +
                ", awardType=" + awardType +
                ", createUserId=" + createUserId +
                ", createdAt=" + createdAt +
                ", dayMaxTaskNums=" + dayMaxTaskNums +
                ", id='" + id + '\'' +
                ", recordId=" + recordId +
                ", sort=" + sort +
                ", taskDesc='" + taskDesc + '\'' +
                ", taskId=" + taskId +
                ", taskName='" + taskName + '\'' +
                ", taskSubType=" + taskSubType +
                ", taskType=" + taskType +
                ", updatedAt=" + updatedAt +
                ", userDayTaskNums=" + userDayTaskNums +
                ", userTaskStatus=" + userTaskStatus +
                ", shortVideoAmount=" + shortVideoAmount +
                ", isVip=" + isVip +
                '}';
    }
}
