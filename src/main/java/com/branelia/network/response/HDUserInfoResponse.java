/*
 * Gson maps the reply's "hdStuInfoModel" object into the field, using the same model type as
 * HDStuInfoResponse.
 */
package com.branelia.network.response;

import com.branelia.network.model.HDStuInfoModel;
import com.google.gson.annotations.SerializedName;

/**
 * Info of a student.
 */
public class HDUserInfoResponse extends GyBaseResponse {
    @SerializedName("hdStuInfoModel")
    public HDStuInfoModel hdStuInfoModel;
}
