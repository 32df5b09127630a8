/*
 * Gson reads the questions JSON array into this list, and each question nests its own answers as
 * questions.
 */
package com.branelia.network.response;

import com.branelia.network.model.HDQuestionModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Questions of the frog game.
 */
public class HDQuestionListResponse extends GyBaseResponse {
    @SerializedName("questions")
    public ArrayList<HDQuestionModel> questions;
}
