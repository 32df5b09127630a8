package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Video lesson order with a tutor; once finished it carries what it cost.
 */
public class HDTutorOrderModel extends GyBaseModel {
    @SerializedName("id")
    public String id;

    @SerializedName("costMoney")
    public String costMoney;
}
