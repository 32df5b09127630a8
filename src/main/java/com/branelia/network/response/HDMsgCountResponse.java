/*
 * Gson reads the lowercase newcount key into this int, leaving zero when the key is absent.
 */
package com.branelia.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * Number of new messages.
 */
public class HDMsgCountResponse extends GyBaseResponse {
    @SerializedName("newcount")
    public int newcount;
}
