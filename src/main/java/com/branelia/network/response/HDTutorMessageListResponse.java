/*
 * Gson maps the reply's "messageList" array into messageList, which is null when the key is
 * absent.
 */
package com.branelia.network.response;

import com.branelia.network.model.HDTutorMessageModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Messages between tutors and students.
 */
public class HDTutorMessageListResponse extends GyBaseResponse {
    @SerializedName("messageList")
    public ArrayList<HDTutorMessageModel> messageList;
}
