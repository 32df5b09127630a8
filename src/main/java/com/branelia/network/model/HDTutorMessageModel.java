package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Message between a tutor and a student: the conversation's owner (user), its other side (friend),
 * the sender, text, time and unread count.
 */
public class HDTutorMessageModel extends GyBaseModel {
    @SerializedName("user")
    public HDUserModel user;

    @SerializedName("friend")
    public HDUserModel friend;

    @SerializedName("send")
    public HDUserModel send;

    @SerializedName("content")
    public String content;

    @SerializedName("createDate")
    public String createDate;

    @SerializedName("newCount")
    public int newCount;
}
