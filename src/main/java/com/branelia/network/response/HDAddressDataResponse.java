/*
 * Gson unwraps this reply in two levels: the addresses sit inside hdBookAddressResponse, so
 * callers go through BookAddressData to reach the list of addresses.
 */
package com.branelia.network.response;

import com.branelia.network.model.GyBaseModel;
import com.branelia.network.model.HDUserAddressModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Delivery addresses of the user.
 */
public class HDAddressDataResponse extends GyBaseResponse {
    @SerializedName("hdBookAddressResponse")
    public BookAddressData hdBookAddressResponse;

    /**
     * Only a wrapper that holds the address list under its own key.
     */
    public static class BookAddressData extends GyBaseModel {
        @SerializedName("hdUserAddressModels")
        public ArrayList<HDUserAddressModel> hdUserAddressModels;
    }
}
