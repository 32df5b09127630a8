package com.branelia.network.response;

import com.branelia.network.model.HDHomeworkListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of homework, day by day.
 */
public class HDHomeworkResponse extends GyBaseResponse {
    @SerializedName("hdHomeworkListModels")
    public ArrayList<HDHomeworkListModel> hdHomeworkListModels;
}
