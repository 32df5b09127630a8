package com.branelia.network.response;

import com.branelia.network.model.HDStudyRecordCommentModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of comments on a study record.
 */
public class HDStudyRecordCommentResponse extends GyBaseResponse {
    @SerializedName("hdStudyRecordCommentModels")
    public ArrayList<HDStudyRecordCommentModel> hdStudyRecordCommentModels;
}
