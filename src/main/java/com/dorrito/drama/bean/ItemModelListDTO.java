/*
 * Describes one entry of a pay list as Gson decodes it from JSON. An entry holds identity strings,
 * int flags, a set of double amounts, long timing and sort values, follow-on payment values and a
 * list of integer pay types. Gson fills the fields by their @SerializedName keys and leaves 0, 0.0
 * or null where a key is missing. QueryPayListBean holds a list of these entries, so their
 * toString output appears nested inside that bean's dump.
 */
package com.dorrito.drama.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemModelListDTO {

    @SerializedName("id")
    private String id;
    @SerializedName("appId")
    private String appId;
    @SerializedName("channel")
    private String channel;
    @SerializedName("itemTitle")
    private String itemTitle;
    /**
     * orderType, isContinuePay and isRecommend are ints, not booleans. A JSON true or false under
     * these keys makes Gson fail the parse, and any int passes through unchanged with no range
     * check.
     */
    @SerializedName("orderType")
    private int orderType;
    @SerializedName("isContinuePay")
    private int isContinuePay;
    @SerializedName("isRecommend")
    private int isRecommend;
    /**
     * Every amount field is a double, so a price such as 19.9 is held as the nearest binary
     * fraction. Round these values before you display or compare them for equality.
     */
    @SerializedName("amount")
    private double amount;
    @SerializedName("originAmount")
    private double originAmount;
    /**
     * dayOfAmount and monthOfAmount are read straight from the JSON. Nothing here derives either
     * one from amount, or one from the other.
     */
    @SerializedName("dayOfAmount")
    private double dayOfAmount;
    @SerializedName("monthOfAmount")
    private double monthOfAmount;
    @SerializedName("discountAmount")
    private double discountAmount;
    /**
     * effectTime is a long with no unit fixed by this class. A JSON value with a fractional part
     * makes Gson throw.
     */
    @SerializedName("effectTime")
    private long effectTime;
    /**
     * sort is a long here but an int in AwardBean. This class does no ordering by it.
     */
    @SerializedName("sort")
    private long sort;
    @SerializedName("description")
    private String description;
    @SerializedName("nextPayOrderType")
    private int nextPayOrderType;
    @SerializedName("nextPayAmount")
    private double nextPayAmount;
    /**
     * Gson matches the exact key nextPayRffectTime. The field and its accessors can be renamed
     * safely as long as the annotation value stays the same.
     */
    @SerializedName("nextPayRffectTime")
    private long nextPayRffectTime;
    @SerializedName("nextPayContinueDesc")
    private String nextPayContinueDesc;
    /**
     * Gson builds this list from a JSON array through the field's generic type, so each element
     * arrives as an Integer. A JSON null element stays null and throws NullPointerException if
     * unboxed to int. A missing key leaves the whole list null rather than empty.
     */
    @SerializedName("payTypeList")
    private List<Integer> payTypeList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getIsContinuePay() {
        return isContinuePay;
    }

    public void setIsContinuePay(int isContinuePay) {
        this.isContinuePay = isContinuePay;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getOriginAmount() {
        return originAmount;
    }

    public void setOriginAmount(double originAmount) {
        this.originAmount = originAmount;
    }

    public double getDayOfAmount() {
        return dayOfAmount;
    }

    public void setDayOfAmount(double dayOfAmount) {
        this.dayOfAmount = dayOfAmount;
    }

    public double getMonthOfAmount() {
        return monthOfAmount;
    }

    public void setMonthOfAmount(double monthOfAmount) {
        this.monthOfAmount = monthOfAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public long getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(long effectTime) {
        this.effectTime = effectTime;
    }

    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getNextPayOrderType() {
        return nextPayOrderType;
    }

    public void setNextPayOrderType(int nextPayOrderType) {
        this.nextPayOrderType = nextPayOrderType;
    }

    public double getNextPayAmount() {
        return nextPayAmount;
    }

    public void setNextPayAmount(double nextPayAmount) {
        this.nextPayAmount = nextPayAmount;
    }

    public long getNextPayRffectTime() {
        return nextPayRffectTime;
    }

    public void setNextPayRffectTime(long nextPayRffectTime) {
        this.nextPayRffectTime = nextPayRffectTime;
    }

    public String getNextPayContinueDesc() {
        return nextPayContinueDesc;
    }

    public void setNextPayContinueDesc(String nextPayContinueDesc) {
        this.nextPayContinueDesc = nextPayContinueDesc;
    }

    /**
     * Returns the stored list reference itself, so any change the caller makes to the list shows
     * up in this object.
     */
    public List<Integer> getPayTypeList() {
        return payTypeList;
    }

    /**
     * Keeps the caller's list as given, with no copy and no null check, so the caller and this
     * object share one list.
     */
    public void setPayTypeList(List<Integer> payTypeList) {
        this.payTypeList = payTypeList;
    }

    @Override
    public String toString() {
        return "ItemModelListDTO{" +
                "id='" + id + '\'' +
                ", appId='" + appId + '\'' +
                ", channel='" + channel + '\'' +
                ", itemTitle='" + itemTitle + '\'' +
                ", orderType=" + orderType +
                ", isContinuePay=" + isContinuePay +
                ", isRecommend=" + isRecommend +
                ", amount=" + amount +
                ", originAmount=" + originAmount +
                ", dayOfAmount=" + dayOfAmount +
                ", monthOfAmount=" + monthOfAmount +
                ", discountAmount=" + discountAmount +
                ", effectTime=" + effectTime +
                ", sort=" + sort +
                ", description='" + description + '\'' +
                ", nextPayOrderType=" + nextPayOrderType +
                ", nextPayAmount=" + nextPayAmount +
                ", nextPayRffectTime=" + nextPayRffectTime +
                ", nextPayContinueDesc='" + nextPayContinueDesc + '\'' +
                ", payTypeList=" + payTypeList +
                '}';
    }
}
