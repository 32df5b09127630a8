/*
 * Describes one lesson assigned to a class, with finished and total counts, as Gson reads it from
 * JSON.
 */
package com.branelia.network.model;

import android.text.TextUtils;

import com.branelia.util.DateUtils;
import com.google.gson.annotations.SerializedName;

public class ClassLessonModel extends GyBaseModel {

    @SerializedName("sceneid")
    public long sceneId;

    @SerializedName("finishnum")
    public int finishNum;

    @SerializedName("totalnum")
    public int totalNum;

    @SerializedName("createtime")
    private String createTime;

    @SerializedName("lessonid")
    public long lessonId;

    /**
     * Reformats the raw createtime to yyyy.MM.dd via DateUtils; null or empty input yields an
     * empty string.
     */
    public String getCreateTime() {
        if (!TextUtils.isEmpty(createTime)) {
            return DateUtils.reformatDate(createTime, "yyyy.MM.dd");
        } else {
            return "";
        }
    }
}
