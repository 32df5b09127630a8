package com.branelia.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * A community message with its replies.
 */
public class HDMainBbsDataResponse extends GyBaseResponse {
    @SerializedName("hdMsgChildrenResponse")
    public HDMsgChildrenResponse hdMsgChildrenResponse;
}
