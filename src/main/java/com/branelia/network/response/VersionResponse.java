package com.branelia.network.response;

import com.google.gson.annotations.SerializedName;

/** Reply of checkUpdate: the newest version and where to get it. */
public class VersionResponse extends GyBaseResponse {
    @SerializedName("versionCode")
    public int versionCode;
    @SerializedName("versionName")
    public String versionName;
    // 1: may be skipped, 2: must update
    @SerializedName("updateType")
    public int updateType;
    @SerializedName("downloadUrl")
    public String downloadUrl;
    @SerializedName("content")
    public String content;
}
