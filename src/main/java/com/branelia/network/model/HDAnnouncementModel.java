package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Class announcement: its title and creation time (yyyyMMddHHmmss).
 */
public class HDAnnouncementModel extends GyBaseModel {
    @SerializedName("title")
    public String title;

    @SerializedName("createTime")
    public String createTime;

    @SerializedName("content")
    public String content;
}
