/*
 * Holds one student's result row for a lesson check as Gson fills it, and turns the raw finish
 * time and numeric status into display values.
 */
package com.branelia.network.model;

import android.text.TextUtils;

import com.branelia.util.DateUtils;
import com.google.gson.annotations.SerializedName;

public class CheckLessonModel extends GyBaseModel {

    @SerializedName("studentid")
    public long userId;

    @SerializedName("studentname")
    public String userName;

    @SerializedName("photo")
    public String userAvatar;

    @SerializedName("score")
    public float score;

    @SerializedName("status")
    public int status;

    @SerializedName("finishtime")
    private String completeTime;

    /**
     * Returns finishtime reformatted to yyyy.MM.dd through DateUtils; a null or empty value gives
     * an empty string instead.
     */
    public String getTime() {
        if (!TextUtils.isEmpty(completeTime)) {
            return DateUtils.reformatDate(completeTime, "yyyy.MM.dd");
        } else {
            return "";
        }
    }

    /**
     * Only status 1 counts as complete; every other value, including the default 0, reads as not
     * complete.
     */
    public boolean isComplete() {
        return status == 1;
    }
}
