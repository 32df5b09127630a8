/*
 * Gson model of a student's result on a scene. getTime formats the finishtime text as yyyy.MM.dd,
 * and isComplete reports status 1 as done.
 */
package com.branelia.network.model;

import android.text.TextUtils;

import com.branelia.util.DateUtils;
import com.google.gson.annotations.SerializedName;

public class StuSceneFinishInfoModel extends GyBaseModel {
    @SerializedName("studentid")
    public long userId;
    @SerializedName("studentname")
    public String userName;
    @SerializedName("photo")
    public String userAvatar;
    @SerializedName("status")
    public int status;
    @SerializedName("score")
    public float score;
    @SerializedName("finishtime")
    private String completeTime;

    /**
     * Returns an empty string when finishtime is null or empty, so DateUtils only receives
     * non-empty text.
     */
    public String getTime() {
        if (!TextUtils.isEmpty(completeTime)) {
            return DateUtils.reformatDate(completeTime, "yyyy.MM.dd");
        } else {
            return "";
        }
    }

    public boolean isComplete() {
        return status == 1;
    }
}
