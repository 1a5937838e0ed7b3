/*
 * Gson-mapped withdraw option with a string id and a double amount, plus accessors and a logging
 * toString.
 */
package com.dorrito.drama.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One withdraw amount option. Only id is sent back when withdrawing; amount is for display and for
 * the balance check against UserInfoBean.shortVideoAmount.
 */
public class WithdrawConfigListBean {

    /**
     * Kept as a string, so it goes back exactly as received, leading zeros included.
     */
    @SerializedName("id")
    private String id;
    /**
     * In yuan, like shortVideoAmount, so the two compare directly.
     */
    @SerializedName("amount")
    private double amount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "WithdrawConfigListBean{" +
                "id='" + id + '\'' +
                ", amount=" + amount +
                '}';
    }
}
