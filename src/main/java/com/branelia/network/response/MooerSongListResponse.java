package com.branelia.network.response;

import com.branelia.network.model.MooerSheetModel;
import com.branelia.network.model.MooerSongModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of songs (of a sheet, a search or the play history), the sheet itself, the total count
 * and recommended songs. sheetId is set by the app as the key the list is cached under.
 */
public class MooerSongListResponse extends GyBaseResponse {
    @SerializedName("list")
    public ArrayList<MooerSongModel> list;

    @SerializedName("baseinfo")
    public MooerSheetModel baseinfo;

    @SerializedName("totalcount")
    public int totalcount;

    @SerializedName("recommendlist")
    public ArrayList<MooerSongModel> recommendlist;

    public String sheetId;
}
