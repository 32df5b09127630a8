/*
 * Gson maps the reply's "datas" array of HotWordModel into datas, which is null when the key is
 * absent.
 */
package com.branelia.network.response;

import com.branelia.network.model.HotWordModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Hot search words.
 */
public class HotWorkResponse extends GyBaseResponse {
    @SerializedName("datas")
    public ArrayList<HotWordModel> datas;
}
