package com.branelia.network.response;

import com.branelia.network.model.HDFeedbackModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of the user's feedback and its replies.
 */
public class HDFeedbackResponse extends GyBaseResponse {
    @SerializedName("hdFeedbackModels")
    public ArrayList<HDFeedbackModel> hdFeedbackModels;
}
