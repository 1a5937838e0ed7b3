/*
 * Gson-mapped task entry holding an award amount and type, a per-day maximum and count, ids, a
 * name, a description, a type and subtype, a sort value, a user status and timestamps. Each field
 * is filled from its annotated JSON key; missing keys leave numbers at 0 and strings null. The
 * class stores dayMaxTaskNums and userDayTaskNums side by side but never compares them, so any
 * limit check is left to callers.
 */
package com.dorrito.drama.bean;

import com.google.gson.annotations.SerializedName;

public class TaskListBean {

    @SerializedName("appId")
    private String appId;
    @SerializedName("award")
    private long award;
    @SerializedName("awardType")
    private int awardType;
    @SerializedName("createUserId")
    private int createUserId;
    @SerializedName("createdAt")
    private long createdAt;
    /**
     * dayMaxTaskNums and userDayTaskNums are independent ints. Callers must work out what remains
     * themselves, e.g. 5 - 2 = 3, and a missing key makes either value read as 0.
     */
    @SerializedName("dayMaxTaskNums")
    private int dayMaxTaskNums;
    /**
     * Three identifiers coexist: id and recordId are Strings, while taskId is a long. Each comes
     * from its own key, and none is derived from another.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("recordId")
    private String recordId;
    /**
     * Only stored; the class defines no ordering or Comparable that uses it.
     */
    @SerializedName("sort")
    private int sort;
    @SerializedName("taskDesc")
    private String taskDesc;
    @SerializedName("taskId")
    private long taskId;
    @SerializedName("taskName")
    private String taskName;
    /**
     * taskSubType and taskType are plain ints parsed separately, and no check here ties a subtype
     * to its type.
     */
    @SerializedName("taskSubType")
    private int taskSubType;
    @SerializedName("taskType")
    private int taskType;
    @SerializedName("updatedAt")
    private long updatedAt;
    @SerializedName("userDayTaskNums")
    private int userDayTaskNums;
    /**
     * Defaults to 0 when the key is absent, the same as an explicit 0.
     */
    @SerializedName("userTaskStatus")
    private int userTaskStatus;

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

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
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

    /**
     * Lists all seventeen fields in declaration order and quotes the String ones.
     */
    @Override
    public String toString() {
        return "TaskListBean{" +
                "appId='" + appId + '\'' +
                ", award=" + award +
                ", awardType=" + awardType +
                ", createUserId=" + createUserId +
                ", createdAt=" + createdAt +
                ", dayMaxTaskNums=" + dayMaxTaskNums +
                ", id='" + id + '\'' +
                ", recordId='" + recordId + '\'' +
                ", sort=" + sort +
                ", taskDesc='" + taskDesc + '\'' +
                ", taskId=" + taskId +
                ", taskName='" + taskName + '\'' +
                ", taskSubType=" + taskSubType +
                ", taskType=" + taskType +
                ", updatedAt=" + updatedAt +
                ", userDayTaskNums=" + userDayTaskNums +
                ", userTaskStatus=" + userTaskStatus +
                '}';
    }
}
