package com.branelia.network.response;

import com.branelia.network.model.GyBaseModel;
import com.branelia.network.model.HDApcModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * All provinces, cities and areas for the address picker; it is passed on in a Bundle.
 */
public class HDLocationResponse extends GyBaseResponse {
    @SerializedName("hdLocationModel")
    public LocationData hdLocationModel;

    public static class LocationData extends GyBaseModel {
        @SerializedName("provinces")
        public ArrayList<HDApcModel> provinces;
        @SerializedName("citys")
        public ArrayList<HDApcModel> citys;
        @SerializedName("areas")
        public ArrayList<HDApcModel> areas;
    }
}
