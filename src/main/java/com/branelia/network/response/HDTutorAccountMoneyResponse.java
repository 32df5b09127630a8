package com.branelia.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * Money on the user's tutor account, as a decimal string.
 */
public class HDTutorAccountMoneyResponse extends GyBaseResponse {
    @SerializedName("money")
    public String money;
}
