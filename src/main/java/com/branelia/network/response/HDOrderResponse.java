package com.branelia.network.response;

import com.branelia.network.model.GyBaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * Order just placed for a good, with what each way of paying needs: the Alipay order string,
 * a QR code, or the WeChat pay request.
 */
public class HDOrderResponse extends GyBaseResponse {
    @SerializedName("orderId")
    public String orderId;

    @SerializedName("alipayData")
    public String alipayData;

    @SerializedName("qrcode")
    public String qrcode;

    @SerializedName("wechatData")
    public WechatData wechatData;

    /**
     * WeChat pay request fields, and the QR code to pay by scanning.
     */
    public static class WechatData extends GyBaseModel {
        @SerializedName("appId")
        public String appId;
        @SerializedName("partnerId")
        public String partnerId;
        @SerializedName("prepayId")
        public String prepayId;
        @SerializedName("noncestr")
        public String noncestr;
        @SerializedName("timestamp")
        public String timestamp;
        @SerializedName("packageStr")
        public String packageStr;
        @SerializedName("sign")
        public String sign;
        @SerializedName("qrcode")
        public String qrcode;
    }
}
