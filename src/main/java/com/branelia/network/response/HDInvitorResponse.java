package com.branelia.network.response;

import com.branelia.network.model.HDInvitorModel;
import com.google.gson.annotations.SerializedName;

/**
 * The user whose invitation code was entered.
 */
public class HDInvitorResponse extends GyBaseResponse {
    @SerializedName("invitor")
    public HDInvitorModel invitor;
}
