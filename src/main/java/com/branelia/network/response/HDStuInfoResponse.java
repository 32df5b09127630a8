package com.branelia.network.response;

import com.branelia.network.model.HDStuInfoModel;
import com.google.gson.annotations.SerializedName;

/**
 * Student info after a change of class.
 */
public class HDStuInfoResponse extends GyBaseResponse {
    @SerializedName("user")
    public HDStuInfoModel user;
}
