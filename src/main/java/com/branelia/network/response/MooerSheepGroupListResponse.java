/*
 * Gson maps the reply's "list" array of sheet groups into list, which is null when the key is
 * absent.
 */
package com.branelia.network.response;

import com.branelia.network.model.MooerSheetGroupModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Groups of song sheets.
 */
public class MooerSheepGroupListResponse extends GyBaseResponse {
    @SerializedName("list")
    public ArrayList<MooerSheetGroupModel> list;
}
