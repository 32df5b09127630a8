package com.branelia.network.response;

import com.branelia.network.model.HDVoiceModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Recorded lines of another student for a PK.
 */
public class HDVoiceResponse extends GyBaseResponse {
    @SerializedName("hdVoiceModels")
    public ArrayList<HDVoiceModel> hdVoiceModels;
}
