/*
 * Gson fills this book order from the JSON keys named in each @SerializedName, and callers read
 * the public fields directly.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Book order of the user: order number, books, price, state and delivery address.
 */
public class HDOrderModel extends GyBaseModel {
    @SerializedName("bookOrder")
    public String bookOrder;

    @SerializedName("reMarks")
    public String reMarks;

    @SerializedName("orderPrice")
    public String orderPrice;

    @SerializedName("updateDate")
    public String updateDate;

    @SerializedName("bookUserName")
    public String bookUserName;

    @SerializedName("bookUserPhone")
    public String bookUserPhone;

    @SerializedName("bookUserAddress")
    public String bookUserAddress;

    /**
     * The order state arrives as a string, not a number, so compare it as text.
     */
    @SerializedName("bookOrderState")
    public String bookOrderState;

    @SerializedName("hdBookModels")
    public ArrayList<HDBookModel> hdBookModels;
}
