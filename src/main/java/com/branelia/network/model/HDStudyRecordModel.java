/*
 * Holds one study record for a lesson attempt with score, finish time, video, scene, praise and
 * comment counts and delete and add flags, all filled by Gson.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * 学习记录
 */
public class HDStudyRecordModel extends GyBaseModel {

    @SerializedName("lessonlogid")
    public long lessonLogid;

    @SerializedName("lessonid")
    public String lessonId;

    @SerializedName("title")
    public String title;

    /**
     * finishStatus, difficulty, duration and addStatus are Strings here, so compare them as text
     * rather than as numbers.
     */
    @SerializedName("finishstatus")
    public String finishStatus;

    @SerializedName("score")
    public float score;

    @SerializedName("finishtime")
    public String finishTime;

    @SerializedName("videopath")
    public String videoPath;

    @SerializedName("videosize")
    public long videoSize;

    @SerializedName("content")
    public String content;

    /**
     * sceneId and lessonLogid are longs while lessonId is a String.
     */
    @SerializedName("sceneid")
    public long sceneId;

    @SerializedName("pkcount")
    public int pkCount;

    @SerializedName("coverpath")
    public String coverPath;

    @SerializedName("version")
    public int version;

    @SerializedName("praisecount")
    public int praiseCount;

    @SerializedName("ispraise")
    public int isPraise;

    @SerializedName("looked")
    public int looked;

    @SerializedName("cristiccount")
    public int cristicCount;

    @SerializedName("difficulty")
    public String difficulty;

    @SerializedName("duration")
    public String duration;

    @SerializedName("scenetitle")
    public String sceneTitle;

    @SerializedName("scenetype")
    public String sceneType;

    @SerializedName("deletestatus")
    public int deleteStatus;

    @SerializedName("addstatus")
    public String addStatus;

}
