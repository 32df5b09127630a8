package com.branelia.network.response;

import com.branelia.network.model.HDTutorChargeModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of charges on a tutor account.
 */
public class HDTutorChargeResponse extends GyBaseResponse {
    @SerializedName("hdTutorChargeModels")
    public ArrayList<HDTutorChargeModel> hdTutorChargeModels;
}
