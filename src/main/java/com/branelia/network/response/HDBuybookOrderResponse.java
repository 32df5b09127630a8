package com.branelia.network.response;

import com.branelia.network.model.GyBaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * Book order just placed, with what each way of paying needs.
 */
public class HDBuybookOrderResponse extends GyBaseResponse {
    @SerializedName("hdBuybookOrderModel")
    public BuybookOrderModel hdBuybookOrderModel;

    /**
     * The Alipay order string, a QR code, and the WeChat pay request.
     */
    public static class BuybookOrderModel extends GyBaseModel {
        @SerializedName("alipay")
        public String alipay;
        @SerializedName("qrcode")
        public String qrcode;
        @SerializedName("weixin")
        public HDOrderResponse.WechatData weixin;
    }
}
