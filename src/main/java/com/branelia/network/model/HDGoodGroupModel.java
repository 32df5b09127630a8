package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Group of goods (VIP, coins...) by name, with its goods.
 */
public class HDGoodGroupModel extends GyBaseModel {
    @SerializedName("name")
    public String name;

    @SerializedName("list")
    public ArrayList<HDGoodModel> list;
}
