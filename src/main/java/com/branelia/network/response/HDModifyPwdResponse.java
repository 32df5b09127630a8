package com.branelia.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * New login token after a password change.
 */
public class HDModifyPwdResponse extends GyBaseResponse {
    @SerializedName("token")
    public String token;
}
