package com.branelia.network.response;

import com.branelia.network.model.GyBaseModel;
import com.branelia.network.model.HDBookModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Book set on sale.
 */
public class HDBuybookResponse extends GyBaseResponse {
    @SerializedName("hdBuybookModel")
    public BuybookModel hdBuybookModel;

    /**
     * Its title, books and total price, and isAbleOpen, the pay option selected first.
     */
    public static class BuybookModel extends GyBaseModel {
        @SerializedName("title")
        public String title;
        @SerializedName("totalPrice")
        public double totalPrice;
        @SerializedName("isAbleOpen")
        public int isAbleOpen;
        @SerializedName("hdBookModels")
        public ArrayList<HDBookModel> hdBookModels;
    }
}
