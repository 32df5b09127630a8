/*
 * Gson maps the reply's "tutor" object into tutor, which is null when that key is absent.
 */
package com.branelia.network.response;

import com.branelia.network.model.HDTutorModel;
import com.google.gson.annotations.SerializedName;

/**
 * Details of a tutor.
 */
public class HDTutorDetailResponse extends GyBaseResponse {
    @SerializedName("tutor")
    public HDTutorModel tutor;
}
