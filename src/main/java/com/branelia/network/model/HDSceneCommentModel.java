package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Comment on a scene: writer, role (above 1 is a teacher), stars and text.
 */
public class HDSceneCommentModel extends GyBaseModel {
    @SerializedName("userId")
    public long userId;

    @SerializedName("name")
    public String name;

    @SerializedName("photo")
    public String photo;

    @SerializedName("role")
    public int role;

    @SerializedName("starNum")
    public int starNum;

    @SerializedName("comment")
    public String comment;

    @SerializedName("createTime")
    public String createTime;
}
