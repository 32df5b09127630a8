/*
 * Describes a story item with progress, pricing, lock, download and chapter fields from JSON, plus
 * two client counters, and prints a short summary for logs.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

public class HDStoryModel extends GyBaseModel{

    @SerializedName("sceneid")
    public long sceneId;

    @SerializedName("category")
    public int category;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("medal")
    public int medal;

    @SerializedName("finishstatus")
    public int finishStatus;

    @SerializedName("level")
    public int level;

    @SerializedName("version")
    public int version;

    @SerializedName("coverpath")
    public String coverPath;

    @SerializedName("totalnum")
    public int totalNum;

    @SerializedName("finishnum")
    public int finishNum;

    @SerializedName("hotnum")
    public int hotNum;

    @SerializedName("money")
    public int money;

    @SerializedName("isinclude")
    public int isInclude;


    @SerializedName("duration")
    public int duration;

    @SerializedName("filesize")
    public long fileSize;

    @SerializedName("picsize")
    public int picsize;

    @SerializedName("isunlock")
    public int isUnlock;

    @SerializedName("pay")
    public int pay;

    /**
     * Several JSON keys map to differently named fields, stage_lock to storyMediaLocked,
     * exread_audiourl to mp3Url and stageId to storyMedalId, so search by key when the server
     * contract changes.
     */
    @SerializedName("stage_lock")
    public int storyMediaLocked;

    @SerializedName("isCharpter")
    public int isCharpter;

    @SerializedName("downloadstatus")
    public int downloadStatus;

    @SerializedName("exread_audiourl")
    public String mp3Url;

    @SerializedName("createtime")
    public String createTime;

    @SerializedName("stageId")
    public String storyMedalId;

    /**
     * showUnlockAnimation and playMusicNum start at 0 and have no SerializedName.
     */
    public int showUnlockAnimation = 0;

    public int playMusicNum = 0;

    @SerializedName("status")
    public int status;

    @SerializedName("type")
    public int type;

    @Override
    public String toString() {
        return "HDSearchStoryModel{" +
                "content='" + content + '\'' +
                ", title='" + title + '\'' +
                ", coverPath='" + coverPath + '\'' +
                ", sceneId=" + sceneId +
                ", hotNum=" + hotNum +
                ", version=" + version +
                '}';
    }
}
