/*
 * Gson fills the private msg list from the JSON key msg, and callers can read it only through
 * getMsg.
 */
package com.branelia.network.response;

import com.branelia.network.model.HDMsgModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of class or community messages.
 */
public class HDMsgResponse extends GyBaseResponse {
    @SerializedName("msg")
    private ArrayList<HDMsgModel> msg;

    public ArrayList<HDMsgModel> getMsg() {
        return msg;
    }
}
