/*
 * Gson unwraps two levels: the order list sits under hdMyOrderModel, then hdOrderModels, so
 * callers reach it through the MyOrderData wrapper, with each order carrying its own books.
 */
package com.branelia.network.response;

import com.branelia.network.model.GyBaseModel;
import com.branelia.network.model.HDOrderModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of the user's book orders.
 */
public class HDMyOrderResponse extends GyBaseResponse {
    @SerializedName("hdMyOrderModel")
    public MyOrderData hdMyOrderModel;

    public static class MyOrderData extends GyBaseModel {
        @SerializedName("hdOrderModels")
        public ArrayList<HDOrderModel> hdOrderModels;
    }
}
