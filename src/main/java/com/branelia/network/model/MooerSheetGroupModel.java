package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Group of song sheets of the library page.
 */
public class MooerSheetGroupModel extends GyBaseModel {
    @SerializedName("list")
    public ArrayList<MooerSheetModel> list;
}
