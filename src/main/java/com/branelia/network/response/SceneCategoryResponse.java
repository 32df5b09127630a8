/*
 * Response for the category screen. It holds the category groups under data, plus teacher info, a
 * mall link and a focus section described by focusContent, focusRemarks and focusStatus.
 */
package com.branelia.network.response;

import com.branelia.network.model.HDTeacherInfoModel;
import com.branelia.network.model.SceneCategoryGroupModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SceneCategoryResponse extends GyBaseResponse {
    @SerializedName("data")
    public ArrayList<SceneCategoryGroupModel> categoryGroupModels;
    @SerializedName("teacherinfo")
    public HDTeacherInfoModel teacherInfo;
    @SerializedName("mallUrl")
    public String mallUrl;
    @SerializedName("focusContent")
    public String focusContent;
    @SerializedName("focusRemarks")
    public String  focusRemarks;
    @SerializedName("focusStatus")
    public int focusStatus;// 是否开放 0.未开放
}
