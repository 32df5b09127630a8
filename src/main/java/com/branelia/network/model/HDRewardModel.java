/*
 * Holds one reward entry: a raw int type and the amount earned.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * 积分获得 model
 */
public class HDRewardModel extends GyBaseModel{
    @SerializedName("type")
    public int type;

    @SerializedName("num")
    public int num;
}
