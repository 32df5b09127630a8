package com.branelia.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * The user's coins after signing in.
 */
public class HDSignResponse extends GyBaseResponse {
    @SerializedName("money")
    public int money;
}
