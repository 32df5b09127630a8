package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Teacher of the user's class: id, name, avatar and introduction video.
 */
public class HDTeacherInfoModel extends GyBaseModel {
    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("photo")
    public String photo;

    @SerializedName("teacherVideo")
    public String teacherVideo;
}
