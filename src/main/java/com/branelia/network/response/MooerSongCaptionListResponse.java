/*
 * Gson maps the reply's "list" array of MooerCaptionModel into list, which is null when that key
 * is missing.
 */
package com.branelia.network.response;

import com.branelia.network.model.MooerCaptionModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Captions of a song.
 */
public class MooerSongCaptionListResponse extends GyBaseResponse {
    @SerializedName("list")
    public ArrayList<MooerCaptionModel> list;
}
