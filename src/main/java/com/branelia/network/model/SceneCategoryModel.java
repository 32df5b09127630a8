/*
 * Gson model of one scene category. JSON keys such as coverpath2 through coverpath5, eventId and
 * scenecount fill the public fields, and toString prints a subset for logging. Flags like hasBooks
 * and isInEvent arrive as ints where 1 means yes and 0 means no.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

public class SceneCategoryModel extends GyBaseModel {
    @SerializedName("title")
    public String title;  //5标题
    /**
     * Each image path is read from a differently numbered coverpath key: coverpath4 is the normal
     * cover and coverpath3 the focused one. Swapping the annotations would show the wrong artwork
     * without any error.
     */
    @SerializedName("coverpath4")
    public String coverPath;
    @SerializedName("coverpath3")
    public String focusCoverPath;
    @SerializedName("coverpath2")
    public String titleImgPath;
    @SerializedName("coverpath5")
    public String constellationImg;
    /**
     * Without a rename annotation Gson matches only a key named groupType, and the value stays 0
     * when that key is absent.
     */
    public int groupType;  //1.故事汇 2.系列课 0.图书馆和作业
    @SerializedName("type")
    public int type;
    @SerializedName("content")
    public String content; //6内容
    @SerializedName("hasBooks")
    public int hasBooks; // 1⃣️有  0⃣️没有
    //1 故事汇 {7活动ID 8活动名称 9活动备注 10.1正在进行中 10.0已结束 11.1加入活动 11.0没有加入活动}
    //3 课程   {7活动ID 8活动名称 9活动备注 10.1正在进行中 10.0已结束 11.1加入活动(再学一遍) 11.0没有加入活动}
    //提示：当10和11为1时显示入口
    @SerializedName("eventId")
    public String  eventId; //7活动ID
    @SerializedName("eventName")
    public String eventName; //8活动名称
    @SerializedName("eventRemarks")
    public String eventRemarks; //9活动备注
    @SerializedName("isinevent")
    public int isInEvent; //11.1加入活动 11.0没有加入活动
    @SerializedName("bookUrl")
    public String  bookUrl; //3绘本链接
    @SerializedName("isDefault")
    public int isDefault;
    @SerializedName("bannerid")
    public long bannerId;  //12⃣️bannerid(旧版的星座banner)
    @SerializedName("sortid")
    public long sortId; //13⃣️sortid
    @SerializedName("status")
    public long status; //14⃣️0上架 1下架
    @SerializedName("scenecount")
    public int  sceneCount; //15 当前总场景数量

    /**
     * Leaves out the event fields, hasBooks, bookUrl, isDefault and constellationImg, so log lines
     * built from it never show them.
     */
    @Override
    public String toString() {
        return "SceneCategoryModel{" +
                "title='" + title + '\'' +
                ", coverPath='" + coverPath + '\'' +
                ", focusCoverPath='" + focusCoverPath + '\'' +
                ", titleImgPath='" + titleImgPath + '\'' +
                ", groupType=" + groupType +
                ", type=" + type +
                ", content='" + content + '\'' +
                ", bannerId=" + bannerId +
                ", sortId=" + sortId +
                ", status=" + status +
                ", sceneCount=" + sceneCount +
                '}';
    }
}
