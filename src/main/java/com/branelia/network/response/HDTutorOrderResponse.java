/*
 * Gson maps the reply's "tutorOrder" object into tutorOrder, on top of the GyBaseResponse fields.
 */
package com.branelia.network.response;

import com.branelia.network.model.HDTutorOrderModel;
import com.google.gson.annotations.SerializedName;

/**
 * The tutor order just created.
 */
public class HDTutorOrderResponse extends GyBaseResponse {
    @SerializedName("tutorOrder")
    public HDTutorOrderModel tutorOrder;
}
