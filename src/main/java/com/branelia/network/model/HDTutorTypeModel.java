package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Tutor level: id, name, number of tutors and price per lesson.
 */
public class HDTutorTypeModel extends GyBaseModel {
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("num")
    public int num;

    @SerializedName("price")
    public String price;
}
