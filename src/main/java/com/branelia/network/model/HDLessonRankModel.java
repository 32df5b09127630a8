package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Entry of a lesson ranking: the student and the score.
 */
public class HDLessonRankModel extends GyBaseModel {
    @SerializedName("stuId")
    public long stuId;

    @SerializedName("stuName")
    public String stuName;

    @SerializedName("stuPhoto")
    public String stuPhoto;

    @SerializedName("score")
    public float score;
}
