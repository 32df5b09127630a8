package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Book on sale: name, cover and introduction.
 */
public class HDBookModel extends GyBaseModel {
    @SerializedName("name")
    public String name;

    @SerializedName("coverPath")
    public String coverPath;

    @SerializedName("remarks")
    public String remarks;
}
