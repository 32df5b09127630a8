package com.branelia.network.response;

import com.branelia.network.model.HDSongGroupModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Song groups of the listen mode: the radio list of getMoerList_v2 ("moerlist").
 */
public class HDSongGroupResponse extends GyBaseResponse {
    @SerializedName("moerlist")
    public ArrayList<HDSongGroupModel> songGroups;
}
