package com.branelia.network.response;

import com.branelia.network.model.HDClassModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Classes of a school; the list comes as classItems or, failing that, classList.
 */
public class HDClassResponse extends GyBaseResponse {
    @SerializedName("classItems")
    public ArrayList<HDClassModel> classItems;

    @SerializedName("classList")
    public ArrayList<HDClassModel> classList;
}
