/*
 * Describes a purchasable item parsed from JSON plus client-side order and delivery fields, and
 * checks whether the delivery region is filled in.
 */
package com.branelia.network.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class HDGoodModel extends GyBaseModel {
    @SerializedName("goodid")
    public String goodId;

    @SerializedName("title")
    public String title;

    @SerializedName("detailurl")
    public String detailUrl;

    @SerializedName("price")
    public double price;

    @SerializedName("state")
    public String state;

    /**
     * status and type start at 1 and orderId at the empty string, so they keep these values when
     * the JSON lacks them.
     */
    @SerializedName("status")
    public int status = 1;

    public int type = 1;

    public String orderId = "";

    @SerializedName("picWidth")
    public int coverWid;

    @SerializedName("picHeight")
    public int coverHei;

    @SerializedName("extrabook")
    public int extraBook;

    @SerializedName("extraguabi")
    public int extraGuabi;

    @SerializedName("extraday")
    public int extraDay;

    public int ordertype;

    @SerializedName("filePath")
    public String url;

    /**
     * These param fields have no SerializedName; only the three region fields are read by
     * needCompleteExpressInfo.
     */
    public String paramBookId;
    public String paramProvice;
    public String paramCity;
    public String paramDistrict;

    public boolean isVipGood;

    public boolean isCheck = false;

    @SerializedName("shopItem")
    public String shopItem;

    /**
     * 判断是否需要完善快递信息
     */
    public boolean needCompleteExpressInfo() {
        // True when any of province, city or district is null or empty; with province and city set
        // but district null it returns true.
        return TextUtils.isEmpty(paramProvice) || TextUtils.isEmpty(paramCity) || TextUtils.isEmpty(paramDistrict);
    }
}
