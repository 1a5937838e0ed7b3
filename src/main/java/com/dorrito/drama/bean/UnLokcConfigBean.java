/*
 * One unlock option from the config list. DramaInfoActivity keeps the whole list and hands it to
 * UnlockDramaDialog. For a pay option, it passes amount and payTypeList on to PayTypeDialog.
 */
package com.dorrito.drama.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One way to unlock a drama, as listed by getUnlockConfig. configType 1 is pay, 2 is membership
 * and 3 is watching ads; each type reads only its own fields.
 */
public class UnLokcConfigBean {

    @SerializedName("configType")
    private int configType;       //解锁方式 1付费 2会员 3看广告
    /**
     * Price for type 1, in yuan. A double, so 9.9 shows as "9.9" and 10 as "10.0".
     */
    @SerializedName("amount")
    private double amount;
    /**
     * An int that defaults to 0 when the key is missing.
     */
    @SerializedName("unlockDetailNums")
    private int unlockDetailNums; //看一次广告解锁的集数
    /**
     * Pay types offered for type 1: 1 is Alipay, 2 is WeChat. Stays null when the key is absent.
     */
    @SerializedName("payTypeList")
    private List<Integer> payTypeList;

    public int getConfigType() {
        return configType;
    }

    public void setConfigType(int configType) {
        this.configType = configType;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getUnlockDetailNums() {
        return unlockDetailNums;
    }

    public void setUnlockDetailNums(int unlockDetailNums) {
        this.unlockDetailNums = unlockDetailNums;
    }

    /**
     * Returns the list itself, not a copy, so changes made by a caller show up in this bean.
     */
    public List<Integer> getPayTypeList() {
        return payTypeList;
    }

    public void setPayTypeList(List<Integer> payTypeList) {
        this.payTypeList = payTypeList;
    }

    @Override
    public String toString() {
        // Logs every field whatever configType is, including ones that type does not use.
        return "UnLokcConfigBean{" +
                "configType=" + configType +
                ", amount=" + amount +
                ", unlockDetailNums=" + unlockDetailNums +
                ", payTypeList=" + payTypeList +
                '}';
    }
}
