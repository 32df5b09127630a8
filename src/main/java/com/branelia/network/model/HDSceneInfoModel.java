/*
 * Describes a scene with its progress, price, unlock and favourite flags and media URLs, and
 * chooses which URL to play by version.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

public class HDSceneInfoModel extends GyBaseModel {

    @SerializedName("sceneid")
    public int sceneId;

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

    @SerializedName("videourl")
    public String videoUrl;

    @SerializedName("exreadurl")
    public String exReadUrl;

    @SerializedName("exread_audiourl")
    public String exReadAudioUrl;

    @SerializedName("exreadname")
    public String exReadName;

    @SerializedName("exreadsize")
    public int exReadSize;

    @SerializedName("coverpath")
    public String coverPath;

    @SerializedName("score")
    public float score;

    @SerializedName("totalnum")
    public int totalNum;

    @SerializedName("finishnum")
    public int finishNum;

    @SerializedName("hotnum")
    public int hotNum;

    /**
     * The JSON key money is read into price.
     */
    @SerializedName("money")
    public int price;

    @SerializedName("isinclude")
    public int isInclude;

    /** 是否收藏 */
    @SerializedName("iscollect")
    public int isCollect;

    @SerializedName("duration")
    public int duration;

    @SerializedName("hasEnglishSubtitle")
    public int hasEnglishSubtitle;

    @SerializedName("isunlock")
    public int isUnlock;

    /**
     * exReadAudioSize, download and lastWatchTime have no SerializedName and start at 0 or false
     * until set on the client.
     */
    public int exReadAudioSize;

    public boolean download = false;

    public int lastWatchTime;

    /**
     * Version 1 returns exReadUrl; any other version, such as 0 or 2, returns videoUrl instead.
     */
    public String getExReadUrl() {
        if (version == 1) {
            return exReadUrl;
        }
        return videoUrl;
    }
}
