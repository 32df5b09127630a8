package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Study records of one day: the date and its records.
 */
public class HDStudyRecordListModel extends GyBaseModel {
    @SerializedName("day")
    public String day;

    @SerializedName("hdStudyRecordModels")
    public ArrayList<HDStudyRecordModel> hdStudyRecordModels;
}
