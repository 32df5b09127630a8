/*
 * Response whose moerlist key fills a list of radio models; the list stays null if the key is
 * missing.
 */
package com.branelia.network.response;

import com.branelia.network.model.MooerRadioModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MooerRadioListResponse extends GyBaseResponse {
    @SerializedName("moerlist")
    public ArrayList<MooerRadioModel> list;
}
