/*
 * Gson reads the hdSceneCommentModels JSON array into this list, one comment per element, keeping
 * the order of the reply.
 */
package com.branelia.network.response;

import com.branelia.network.model.HDSceneCommentModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of comments on a scene.
 */
public class HDSceneCommentResponse extends GyBaseResponse {
    @SerializedName("hdSceneCommentModels")
    public ArrayList<HDSceneCommentModel> hdSceneCommentModels;
}
