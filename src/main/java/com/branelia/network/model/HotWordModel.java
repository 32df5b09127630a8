/*
 * Holds one search hot word with its count kept as a String; pos has no SerializedName and is set
 * on the client.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * 搜索热词的实体类
 */
public class HotWordModel extends GyBaseModel {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("count")
    public String count;

    public int pos;
}
