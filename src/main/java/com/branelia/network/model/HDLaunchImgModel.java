/*
 * Holds one launch image record from JSON: per-platform image URLs, a link target, a visibility
 * flag and start and end dates.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * 启动图
 */
public class HDLaunchImgModel extends GyBaseModel {

    @SerializedName("androidHref")
    public String androidHref;

    @SerializedName("androidUrl")
    public String androidUrl;

    @SerializedName("createDate")
    public String createDate;

    @SerializedName("delFlag")
    public int delFlag;

    @SerializedName("endDate")
    public String endDate;

    @SerializedName("id")
    public String id;

    @SerializedName("iosUrl")
    public String iosUrl;

    @SerializedName("isNewRecord")
    public boolean isNewRecord;

    @SerializedName("isVisible")
    public boolean isVisible;

    @SerializedName("remarks")
    public String remarks;

    /**
     * startDate, endDate, createDate and updateDate stay as the raw strings from JSON; nothing in
     * this class parses or compares them.
     */
    @SerializedName("startDate")
    public String startDate;

    @SerializedName("updateDate")
    public String updateDate;
}
