package com.branelia.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * URL of the avatar just uploaded.
 */
public class HDModifyAvatarResponse extends GyBaseResponse {
    @SerializedName("image")
    public String image;
}
