/*
 * Gson reads a single hdLaunchImgModel object, not a list, and a reply without that key leaves it
 * null.
 */
package com.branelia.network.response;

import com.branelia.network.model.HDLaunchImgModel;
import com.google.gson.annotations.SerializedName;

/**
 * The launch image to show.
 */
public class HDLaunchImgResponse extends GyBaseResponse {
    @SerializedName("hdLaunchImgModel")
    public HDLaunchImgModel hdLaunchImgModel;
}
