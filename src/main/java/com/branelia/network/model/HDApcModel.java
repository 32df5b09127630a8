package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Province, city or area of the address picker; a city names its province and an area its city.
 */
public class HDApcModel extends GyBaseModel {
    @SerializedName("name")
    public String name;

    @SerializedName("peLocationProvince")
    public HDApcModel peLocationProvince;

    @SerializedName("peLocationCity")
    public HDApcModel peLocationCity;
}
