/*
 * Gson maps the reply's "signAdmodels" array into signAdmodels, which stays null when the key is
 * missing.
 */
package com.branelia.network.response;

import com.branelia.network.model.SignAdmodel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Adverts of the sign-in page.
 */
public class SignAdresponse extends GyBaseResponse {
    @SerializedName("signAdmodels")
    public ArrayList<SignAdmodel> signAdmodels;
}
