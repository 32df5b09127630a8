package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Charge on a tutor account: time (yyyyMMddHHmmss) and amount.
 */
public class HDTutorChargeModel extends GyBaseModel {
    @SerializedName("createTime")
    public String createTime;

    @SerializedName("money")
    public String money;
}
