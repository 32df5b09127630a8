/*
 * Holds one feedback entry with the user's comment, the reply to it and the related photos, mapped
 * by Gson from the keys in each SerializedName; it has no logic of its own, so role and status
 * stay raw ints.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

public class HDFeedbackModel extends GyBaseModel {

    @SerializedName("commentid")
    public long commentId;

    @SerializedName("userid")
    public long userId;

    @SerializedName("role")
    public int role;

    @SerializedName("comment")
    public String comment;

    @SerializedName("status")
    public int status;

    @SerializedName("reply")
    public String reply;

    @SerializedName("photo")
    public String photo;

    @SerializedName("sysphoto")
    public String sysphoto;

}
