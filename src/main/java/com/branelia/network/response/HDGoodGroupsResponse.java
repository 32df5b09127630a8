/*
 * Gson reads the goods JSON array into groups, each carrying its name and its own list of goods.
 */
package com.branelia.network.response;

import com.branelia.network.model.HDGoodGroupModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Goods on sale, in groups.
 */
public class HDGoodGroupsResponse extends GyBaseResponse {
    @SerializedName("goods")
    public ArrayList<HDGoodGroupModel> goods;
}
