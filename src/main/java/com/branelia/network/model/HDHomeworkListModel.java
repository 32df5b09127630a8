package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Homework of one day: the date and its lessons.
 */
public class HDHomeworkListModel extends GyBaseModel {
    @SerializedName("day")
    public String day;

    @SerializedName("hdHomeworkModels")
    public ArrayList<HDLessonInfoModel> hdHomeworkModels;
}
