/*
 * Gson-mapped result with a download link string, notes text and an int updateType, each filled
 * from its annotated JSON key; toString prints all three.
 */
package com.dorrito.drama.bean;

import com.google.gson.annotations.SerializedName;

public class UpdateBean {
    @Override
    public String toString() {
        return "UpdateBean{" +
                "downLink='" + downLink + '\'' +
                ", notes='" + notes + '\'' +
                ", updateType=" + updateType +
                '}';
    }

    @SerializedName("downLink")
    private String downLink;
    @SerializedName("notes")
    private String notes;
    /**
     * A missing or null updateType reads as 0. The class gives its values no meaning, so callers
     * decide what each number stands for.
     */
    @SerializedName("updateType")
    private int updateType;

    public String getDownLink() {
        return downLink;
    }

    public void setDownLink(String downLink) {
        this.downLink = downLink;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }
}
