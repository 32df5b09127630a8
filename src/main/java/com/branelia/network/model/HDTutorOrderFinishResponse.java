package com.branelia.network.model;

import com.branelia.network.response.GyBaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The tutor order just finished, with what it cost.
 */
public class HDTutorOrderFinishResponse extends GyBaseResponse {
    @SerializedName("info")
    public HDTutorOrderModel info;
}
