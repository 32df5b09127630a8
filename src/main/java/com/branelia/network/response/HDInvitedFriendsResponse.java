package com.branelia.network.response;

import com.branelia.network.model.HDFriendsModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Friends the user invited and the coins earned by inviting them.
 */
public class HDInvitedFriendsResponse extends GyBaseResponse {
    @SerializedName("hdFriendsModels")
    public ArrayList<HDFriendsModel> hdFriendsModels;

    @SerializedName("getedMoney")
    public int getedMoney;
}
