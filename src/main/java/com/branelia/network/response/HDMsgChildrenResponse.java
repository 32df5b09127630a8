package com.branelia.network.response;

import com.branelia.network.model.HDMsgModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A message and a page of its replies.
 */
public class HDMsgChildrenResponse extends GyBaseResponse {
    @SerializedName("hdMsgModel")
    public HDMsgModel hdMsgModel;

    @SerializedName("hdMsgModels")
    public ArrayList<HDMsgModel> hdMsgModels;
}
