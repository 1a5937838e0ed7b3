/*
 * Plain serializable holder for one drama: id, title, cover, status, episode count, the episode to
 * start from, descriptive text and two times. It carries no logic. DramaInfoActivity reads it back
 * from the Intent, and it also copies fields into new instances, one per episode, for the episode
 * picker.
 */
package com.dorrito.drama.bean;

import java.io.Serializable;

/**
 * The app's own copy of an SDK drama, filled field by field from DPDrama so that it can travel in
 * an Intent as a Serializable. It has no serialVersionUID, so it is only meant to be passed
 * within one install, never stored.
 */
public class MyDramaBean implements Serializable {

    /**
     * Drama id; DramaInfoActivity gives the same value to DPDrama.id and to every status and
     * unlock request.
     */
    private long id;             //短剧id
    private String title;        //短剧名称
    private String coverImage;   //封面
    private int status;          //完结状态
    /**
     * Episode count: the picker lists episodes 1 to total, and DPDrama.total receives the same
     * value.
     */
    private int total;           //总集数
    /**
     * 1-based starting episode; DramaInfoActivity raises values below 1 to 1.
     */
    private int index;           //当前集数
    private String type;         //类型
    private String desc;         //简介
    private String scriptName;   //编剧
    private String scriptAuthor; //作者
    private long createTime;     //创建时间
    private long actionTime;     //观看时间

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getScriptName() {
        return scriptName;
    }

    public void setScriptName(String scriptName) {
        this.scriptName = scriptName;
    }

    public String getScriptAuthor() {
        return scriptAuthor;
    }

    public void setScriptAuthor(String scriptAuthor) {
        this.scriptAuthor = scriptAuthor;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getActionTime() {
        return actionTime;
    }

    public void setActionTime(long actionTime) {
        this.actionTime = actionTime;
    }

    @Override
    public String toString() {
        // Prints only id, title, total and index; the other fields stay out of logs.
        return "MyDramaBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", total=" + total +
                ", index=" + index +
                '}';
    }
}
