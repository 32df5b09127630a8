/*
 * Gson reads the JSON keys id and name into these two public fields.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * School: id and name.
 */
public class HDSchoolModel extends GyBaseModel {
    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;
}
