/*
 * One student's completion record for a scene, parsed by Gson. getTime turns the raw finishtime
 * text into a yyyy.MM.dd date, and isComplete treats status 1 as finished.
 */
package com.branelia.network.model;

import android.text.TextUtils;

import com.branelia.util.DateUtils;
import com.google.gson.annotations.SerializedName;

public class SceneFinishInfoModel extends GyBaseModel {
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
     * A null or empty finishtime yields an empty string and is never passed to DateUtils.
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
