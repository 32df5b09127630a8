/*
 * Gson reads the announcements JSON array into the public list, one HDAnnouncementModel per
 * element, in reply order.
 */
package com.branelia.network.response;

import com.branelia.network.model.HDAnnouncementModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of class announcements.
 */
public class HDAnnouncementsResponse extends GyBaseResponse {
    @SerializedName("announcements")
    public ArrayList<HDAnnouncementModel> announcements;
}
