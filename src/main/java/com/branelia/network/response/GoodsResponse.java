/*
 * Response carrying the goods list and the user's membership info from vipinfo, on top of the
 * inherited error fields.
 */
package com.branelia.network.response;

import com.branelia.network.model.HDGoodModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GoodsResponse extends GyBaseResponse {
    @SerializedName("goods")
    public ArrayList<HDGoodModel> goods;
    @SerializedName("vipinfo")
    public VipLevelModel vipinfo;
}
