package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * User who invited the current user: id, name and avatar.
 */
public class HDInvitorModel extends GyBaseModel {
    @SerializedName("userId")
    public Long userId;

    @SerializedName("name")
    public String name;

    @SerializedName("avator")
    public String avator;
}
