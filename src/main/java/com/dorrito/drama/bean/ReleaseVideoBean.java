/*
 * Plain holder for a file path, a task id, a release time and an image string. It carries no Gson
 * annotations and is filled in code through either constructor or the setters.
 */
package com.dorrito.drama.bean;

public class ReleaseVideoBean {
    private String filePath;
    private long taskId;
    private long releaseTime;

    /**
     * Leaves filePath and releaseImg null and taskId and releaseTime 0 until the setters are
     * called.
     */
    public ReleaseVideoBean() {
    }

    /**
     * Sets all four fields at once. releaseImg is declared below this constructor, which Java
     * allows.
     */
    public ReleaseVideoBean(String filePath, long taskId, long releaseTime, String releaseImg) {
        this.filePath = filePath;
        this.taskId = taskId;
        this.releaseTime = releaseTime;
        this.releaseImg = releaseImg;
    }

    private String releaseImg;

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public String getReleaseImg() {
        return releaseImg;
    }

    public void setReleaseImg(String releaseImg) {
        this.releaseImg = releaseImg;
    }

    @Override
    public String toString() {
        return "ReleaseVideoBean{" +
                "filePath='" + filePath + '\'' +
                ", taskId=" + taskId +
                ", releaseTime=" + releaseTime +
                ", releaseImg='" + releaseImg + '\'' +
                '}';
    }
}
