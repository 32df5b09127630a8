/*
 * Login response whose baseinfo key holds the user model next to the shared error fields.
 */
package com.branelia.network.response;

import com.branelia.network.model.HDUserModel;
import com.google.gson.annotations.SerializedName;

public class HDLoginResponse extends GyBaseResponse {
    @SerializedName("baseinfo")
    public HDUserModel user;

}
