/*
 * Gson fills schools from the reply's "schools" array; the other reply fields come from
 * GyBaseResponse.
 */
package com.branelia.network.response;

import com.branelia.network.model.HDSchoolModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Schools of an area.
 */
public class HDSchoolsResponse extends GyBaseResponse {
    @SerializedName("schools")
    public ArrayList<HDSchoolModel> schools;
}
