package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Medal of the medal wall: its lit and unlit pictures and whether the student got it (0 not yet).
 */
public class HDMedalModel extends GyBaseModel {
    @SerializedName("picGet")
    public String picGet;

    @SerializedName("picNoget")
    public String picNoget;

    @SerializedName("stuGet")
    public int stuGet;
}
