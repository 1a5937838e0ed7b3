/*
 * Gson-mapped result with four values: an award amount, a currentSigned count, an id and an
 * isToDay int. Each is filled from the JSON key in its annotation and stays 0 when that key is
 * absent.
 */
package com.dorrito.drama.bean;

import com.google.gson.annotations.SerializedName;

public class QuerySIgnBean {

    @SerializedName("award")
    private long award;
    @SerializedName("currentSigned")
    private int currentSigned;
    @SerializedName("id")
    private int id;
    /**
     * An int rather than a boolean, so callers compare it against numbers; the class gives its
     * values no meaning of its own.
     */
    @SerializedName("isToDay")
    private int isToDay;

    public long getAward() {
        return award;
    }

    public void setAward(long award) {
        this.award = award;
    }

    public int getCurrentSigned() {
        return currentSigned;
    }

    public void setCurrentSigned(int currentSigned) {
        this.currentSigned = currentSigned;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsToDay() {
        return isToDay;
    }

    public void setIsToDay(int isToDay) {
        this.isToDay = isToDay;
    }

    @Override
    public String toString() {
        return "QuerySIgnBean{" +
                "award=" + award +
                ", currentSigned=" + currentSigned +
                ", id=" + id +
                ", isToDay=" + isToDay +
                '}';
    }
}
