/*
 * Holds account state that Gson decodes from a JSON response: a token and user id, profile
 * strings, int flags and counters, int coin values, and long price balances and limits. Each field
 * is bound to its @SerializedName key and filled by reflection. A missing key leaves 0 or null, so
 * an absent limit reads the same as a limit of 0. The accessors only read and write fields, no
 * code here relates balances to the withdrawal minimum or daily maximum, and toString gives a
 * one-line dump for logging.
 */
package com.dorrito.drama.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Only the implicit no-argument constructor exists, so every field starts at 0 or null before Gson
 * writes to it.
 */
public class LoginBean {

    /**
     * isSigned and isActive are int flags, so a JSON true or false under these keys makes Gson
     * fail the whole parse instead of converting the value.
     */
    @SerializedName("isSigned")
    private int isSigned;
    @SerializedName("isActive")
    private int isActive;
    @SerializedName("avatarUrl")
    private String avatarUrl;
    /**
     * coin, withdrawCoin and withdrawGameCoin are ints, while the price fields are longs. A coin
     * value of 3000000000 therefore fails the parse, but a price of the same size is accepted.
     */
    @SerializedName("coin")
    private int coin;
    @SerializedName("createdDate")
    private int createdDate;
    @SerializedName("gender")
    private int gender;
    @SerializedName("historyPrice")
    private long historyPrice;
    @SerializedName("newUser")
    private int newUser;
    @SerializedName("nickName")
    private String nickName;
    /**
     * The price fields hold whole-number longs. A JSON value with a fraction, such as 12.5, makes
     * Gson throw rather than round or truncate.
     */
    @SerializedName("price")
    private long price;
    /**
     * The four task counters are stored separately, and nothing in this class sums, compares or
     * bounds them.
     */
    @SerializedName("taskCancelNum")
    private int taskCancelNum;
    @SerializedName("taskAuditNum")
    private int taskAuditNum;
    @SerializedName("taskOverNum")
    private int taskOverNum;
    @SerializedName("taskRunningNum")
    private int taskRunningNum;
    /**
     * token is a plain String and is null when the key is absent from the JSON.
     */
    @SerializedName("token")
    private String token;
    @SerializedName("userDayIncomePrice")
    private long userDayIncomePrice;
    @SerializedName("userId")
    private long userId;
    @SerializedName("withdrawCoin")
    private int withdrawCoin;
    @SerializedName("withdrawGameCoin")
    private int withdrawGameCoin;
    @SerializedName("withdrawPrice")
    private long withdrawPrice;
    /**
     * showWorkWeixinAd is an int rather than a boolean, so any number passes through unchanged and
     * no range is checked.
     */
    @SerializedName("showWorkWeixinAd")
    private int showWorkWeixinAd;
    @SerializedName("taskSettleDayIncomePrice")
    private long taskSettleDayIncomePrice;
    @SerializedName("userDayWithdrawPrice")
    private long userDayWithdrawPrice;
    /**
     * userWithdrawMinPrice, userDayMaxWithdrawPrice and userDayWithdrawPrice are independent
     * longs. Nothing here requires the minimum to sit below the maximum, or the day's withdrawn
     * amount to stay within them.
     */
    @SerializedName("userWithdrawMinPrice")
    private long userWithdrawMinPrice;
    @SerializedName("userDayMaxWithdrawPrice")
    private long userDayMaxWithdrawPrice;

    public int getIsSigned() {
        return isSigned;
    }

    public void setIsSigned(int isSigned) {
        this.isSigned = isSigned;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(int createdDate) {
        this.createdDate = createdDate;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getHistoryPrice() {
        return historyPrice;
    }

    public void setHistoryPrice(long historyPrice) {
        this.historyPrice = historyPrice;
    }

    public int getNewUser() {
        return newUser;
    }

    public void setNewUser(int newUser) {
        this.newUser = newUser;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    /**
     * The accessors are plain field reads and writes. Their order in the class has no effect on
     * decoding, because Gson never calls them.
     */
    public int getTaskCancelNum() {
        return taskCancelNum;
    }

    public int getTaskAuditNum() {
        return taskAuditNum;
    }

    public void setTaskAuditNum(int taskAuditNum) {
        this.taskAuditNum = taskAuditNum;
    }

    public void setTaskCancelNum(int taskCancelNum) {
        this.taskCancelNum = taskCancelNum;
    }

    public int getTaskOverNum() {
        return taskOverNum;
    }

    public void setTaskOverNum(int taskOverNum) {
        this.taskOverNum = taskOverNum;
    }

    public int getTaskRunningNum() {
        return taskRunningNum;
    }

    public void setTaskRunningNum(int taskRunningNum) {
        this.taskRunningNum = taskRunningNum;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getUserDayIncomePrice() {
        return userDayIncomePrice;
    }

    public void setUserDayIncomePrice(long userDayIncomePrice) {
        this.userDayIncomePrice = userDayIncomePrice;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getWithdrawCoin() {
        return withdrawCoin;
    }

    public void setWithdrawCoin(int withdrawCoin) {
        this.withdrawCoin = withdrawCoin;
    }

    public int getWithdrawGameCoin() {
        return withdrawGameCoin;
    }

    public void setWithdrawGameCoin(int withdrawGameCoin) {
        this.withdrawGameCoin = withdrawGameCoin;
    }

    public long getWithdrawPrice() {
        return withdrawPrice;
    }

    public void setWithdrawPrice(long withdrawPrice) {
        this.withdrawPrice = withdrawPrice;
    }

    public int getShowWorkWeixinAd() {
        return showWorkWeixinAd;
    }

    public void setShowWorkWeixinAd(int showWorkWeixinAd) {
        this.showWorkWeixinAd = showWorkWeixinAd;
    }

    public long getTaskSettleDayIncomePrice() {
        return taskSettleDayIncomePrice;
    }

    public void setTaskSettleDayIncomePrice(long taskSettleDayIncomePrice) {
        this.taskSettleDayIncomePrice = taskSettleDayIncomePrice;
    }

    public long getUserDayWithdrawPrice() {
        return userDayWithdrawPrice;
    }

    public void setUserDayWithdrawPrice(long userDayWithdrawPrice) {
        this.userDayWithdrawPrice = userDayWithdrawPrice;
    }

    public long getUserWithdrawMinPrice() {
        return userWithdrawMinPrice;
    }

    public void setUserWithdrawMinPrice(long userWithdrawMinPrice) {
        this.userWithdrawMinPrice = userWithdrawMinPrice;
    }

    public long getUserDayMaxWithdrawPrice() {
        return userDayMaxWithdrawPrice;
    }

    public void setUserDayMaxWithdrawPrice(long userDayMaxWithdrawPrice) {
        this.userDayMaxWithdrawPrice = userDayMaxWithdrawPrice;
    }

    @Override
    public String toString() {
        return "UserInfoBean{" +
                "avatarUrl='" + avatarUrl + '\'' +
                ", coin=" + coin +
                ", createdDate=" + createdDate +
                ", gender=" + gender +
                ", historyPrice=" + historyPrice +
                ", newUser=" + newUser +
                ", nickName='" + nickName + '\'' +
                ", price=" + price +
                ", taskCancelNum=" + taskCancelNum +
                ", taskAuditNum=" + taskAuditNum +
                ", taskOverNum=" + taskOverNum +
                ", taskRunningNum=" + taskRunningNum +
                ", token='" + token + '\'' +
                ", userDayIncomePrice=" + userDayIncomePrice +
                ", userId=" + userId +
                ", withdrawCoin=" + withdrawCoin +
                ", withdrawGameCoin=" + withdrawGameCoin +
                ", withdrawPrice=" + withdrawPrice +
                ", showWorkWeixinAd=" + showWorkWeixinAd +
                ", taskSettleDayIncomePrice=" + taskSettleDayIncomePrice +
                ", userDayWithdrawPrice=" + userDayWithdrawPrice +
                ", userWithdrawMinPrice=" + userWithdrawMinPrice +
                ", userWithdrawMaxPrice=" + userDayMaxWithdrawPrice +
                '}';
    }
}
