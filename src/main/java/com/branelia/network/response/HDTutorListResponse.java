/*
 * Gson maps the reply's "tutorList" array into tutorList, on top of the GyBaseResponse fields.
 */
package com.branelia.network.response;

import com.branelia.network.model.HDTutorModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of tutors.
 */
public class HDTutorListResponse extends GyBaseResponse {
    @SerializedName("tutorList")
    public ArrayList<HDTutorModel> tutorList;
}
