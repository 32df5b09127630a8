package com.branelia.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * URL of the welcome sound of the frog game.
 */
public class HDWelcomeResponse extends GyBaseResponse {
    @SerializedName("mp3")
    public String mp3;
}
