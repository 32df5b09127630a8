package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Comment on a study record: writer, role (above 1 is a teacher), stars and text.
 */
public class HDStudyRecordCommentModel extends GyBaseModel {
    @SerializedName("userid")
    public long userid;

    @SerializedName("name")
    public String name;

    @SerializedName("photo")
    public String photo;

    @SerializedName("role")
    public int role;

    @SerializedName("starNum")
    public int starNum;

    @SerializedName("critic")
    public String critic;

    @SerializedName("createTime")
    public String createTime;
}
