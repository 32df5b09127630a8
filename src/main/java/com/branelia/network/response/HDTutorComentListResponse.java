/*
 * Gson maps the reply's "commentList" array into commentList, which stays null when the key is
 * missing.
 */
package com.branelia.network.response;

import com.branelia.network.model.HDTutorCommentModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Comments of students on a tutor.
 */
public class HDTutorComentListResponse extends GyBaseResponse {
    @SerializedName("commentList")
    public ArrayList<HDTutorCommentModel> commentList;
}
