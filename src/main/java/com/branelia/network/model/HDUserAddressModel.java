package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Delivery address of the user: receiver, phone, address (province,city,area,street joined by
 * commas), note and default flag ("1").
 */
public class HDUserAddressModel extends GyBaseModel {
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("bookUserPhone")
    public String bookUserPhone;

    @SerializedName("bookUserAddress")
    public String bookUserAddress;

    @SerializedName("remarks")
    public String remarks;

    @SerializedName("isDefault")
    public String isDefault;
}
