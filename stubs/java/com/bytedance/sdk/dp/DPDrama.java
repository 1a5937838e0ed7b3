// Stand-in for the drama content SDK's DPDrama: only the members this app reads.
package com.bytedance.sdk.dp;

/**
 * One drama (short series) as the stand-in SDK serves it from its catalogue file.
 * index is the episode the user last played (1 when never played); actionTime is when that
 * happened (epoch ms, 0 when never played). createTime is epoch ms. status: 0 finished,
 * 1 still updating.
 */
public class DPDrama {
    public long id;
    public String title;
    public String coverImage;
    public int status;
    public int total;
    public int index;
    public String type;
    public String desc;
    public String scriptName;
    public String scriptAuthor;
    public long createTime;
    public long actionTime;

    public DPDrama() {
    }

    DPDrama copy() {
        DPDrama d = new DPDrama();
        d.id = id;
        d.title = title;
        d.coverImage = coverImage;
        d.status = status;
        d.total = total;
        d.index = index;
        d.type = type;
        d.desc = desc;
        d.scriptName = scriptName;
        d.scriptAuthor = scriptAuthor;
        d.createTime = createTime;
        d.actionTime = actionTime;
        return d;
    }

    @Override
    public String toString() {
        return "DPDrama{id=" + id + ", title='" + title + "', type='" + type + "', total=" + total
                + ", index=" + index + ", status=" + status + ", actionTime=" + actionTime + "}";
    }
}
