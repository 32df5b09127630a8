package com.branelia.network.response;

import com.branelia.network.model.HDSongGroupModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Song groups of the listen mode.
 */
public class HDSongGroupResponse extends GyBaseResponse {
    @SerializedName("songGroups")
    public ArrayList<HDSongGroupModel> songGroups;
}
