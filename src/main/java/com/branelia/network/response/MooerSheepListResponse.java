package com.branelia.network.response;

import com.branelia.network.model.MooerSheetModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of song sheets, their total count and recommended sheets.
 */
public class MooerSheepListResponse extends GyBaseResponse {
    @SerializedName("list")
    public ArrayList<MooerSheetModel> list;

    @SerializedName("totalcount")
    public int totalcount;

    @SerializedName("recommendlist")
    public ArrayList<MooerSheetModel> recommendlist;
}
