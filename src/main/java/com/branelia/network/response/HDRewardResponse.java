/*
 * Response wrapping one reward model read from the data key, plus the inherited status fields.
 */
package com.branelia.network.response;

import com.branelia.network.model.HDRewardModel;
import com.google.gson.annotations.SerializedName;

public class HDRewardResponse extends GyBaseResponse{
    @SerializedName("data")
    public HDRewardModel hdRewardModel;

}
