package com.branelia.network.response;

import com.branelia.network.model.HDStudyRecordListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of study records, day by day.
 */
public class HDStudyRecordResponse extends GyBaseResponse {
    @SerializedName("hdStudyRecordListModels")
    public ArrayList<HDStudyRecordListModel> hdStudyRecordListModels;
}
