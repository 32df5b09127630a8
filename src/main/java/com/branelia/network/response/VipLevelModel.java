/*
 * Membership details parsed by Gson: an amount, a level code and expiry text, with no inherited
 * error fields.
 */
package com.branelia.network.response;

import com.google.gson.annotations.SerializedName;

public class VipLevelModel {

    @SerializedName("money")
    public int money;
    @SerializedName("viplevel")
    public int viplevel; //会员等级 1.月会员 2.季度会员 3.年会员
    @SerializedName("payendtime")
    public String payendtime; //会员到期时间

}
