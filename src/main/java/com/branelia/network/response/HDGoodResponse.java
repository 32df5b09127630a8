/*
 * Gson reads the hdGoodModels JSON array into one flat list, without the grouping of
 * HDGoodGroupsResponse.
 */
package com.branelia.network.response;

import com.branelia.network.model.HDGoodModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Goods on sale.
 */
public class HDGoodResponse extends GyBaseResponse {
    @SerializedName("hdGoodModels")
    public ArrayList<HDGoodModel> hdGoodModels;
}
