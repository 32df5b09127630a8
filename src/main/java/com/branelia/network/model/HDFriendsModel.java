package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Friend invited by the user, with whether the user has looked at them yet (0 not yet).
 */
public class HDFriendsModel extends GyBaseModel {
    @SerializedName("id")
    public long id;

    @SerializedName("photo")
    public String photo;

    @SerializedName("inviteLooked")
    public int inviteLooked;
}
