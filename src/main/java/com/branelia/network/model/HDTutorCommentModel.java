package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Comment of a student on a tutor: the student, stars, time (yyyyMMddHHmmss) and text.
 */
public class HDTutorCommentModel extends GyBaseModel {
    @SerializedName("student")
    public HDUserModel student;

    @SerializedName("star")
    public int star;

    @SerializedName("finishTime")
    public String finishTime;

    @SerializedName("content")
    public String content;
}
