package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Video call account of a user: id, the account name others call (username), and the own login
 * account and password.
 */
public class HDTutorVideoCallUserModel extends GyBaseModel {
    @SerializedName("id")
    public String id;

    @SerializedName("username")
    public String username;

    @SerializedName("account")
    public String account;

    @SerializedName("password")
    public String password;
}
