/*
 * Wraps a pay-list response for Gson: two top-level numbers and a list of ItemModelListDTO
 * entries. Each list element is decoded through the list's generic element type. Missing keys
 * leave 0.0, 0 or a null list.
 */
package com.dorrito.drama.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QueryPayListBean {

    @SerializedName("newUserAmount")
    private double newUserAmount;
    @SerializedName("isMember")
    private int isMember;
    /**
     * A missing key leaves this list null rather than empty, and iterating a null list throws
     * NullPointerException.
     */
    @SerializedName("itemModelList")
    private List<ItemModelListDTO> itemModelList;

    public double getNewUserAmount() {
        return newUserAmount;
    }

    public void setNewUserAmount(double newUserAmount) {
        this.newUserAmount = newUserAmount;
    }

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public List<ItemModelListDTO> getItemModelList() {
        return itemModelList;
    }

    public void setItemModelList(List<ItemModelListDTO> itemModelList) {
        this.itemModelList = itemModelList;
    }

    @Override
    public String toString() {
        return "QueryPayListBean{" +
                "newUserAmount=" + newUserAmount +
                ", isMember=" + isMember +
                ", itemModelList=" + itemModelList +
                '}';
    }

}
