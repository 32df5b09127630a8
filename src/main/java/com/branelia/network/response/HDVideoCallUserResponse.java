/*
 * Gson maps the reply's "user" object into user, typed as a tutor video call user model.
 */
package com.branelia.network.response;

import com.branelia.network.model.HDTutorVideoCallUserModel;
import com.google.gson.annotations.SerializedName;

/**
 * The user's own video call account.
 */
public class HDVideoCallUserResponse extends GyBaseResponse {
    @SerializedName("user")
    public HDTutorVideoCallUserModel user;
}
