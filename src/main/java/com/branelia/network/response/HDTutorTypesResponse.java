/*
 * Gson maps the reply's "tutorTypeModels" array into tutorTypeModels, one entry per level, or null
 * when absent.
 */
package com.branelia.network.response;

import com.branelia.network.model.HDTutorTypeModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Tutor levels with their tutor counts.
 */
public class HDTutorTypesResponse extends GyBaseResponse {
    @SerializedName("tutorTypeModels")
    public ArrayList<HDTutorTypeModel> tutorTypeModels;
}
