/*
 * Holds one caption line with two title strings and converts its raw start and end strings to ints
 * on first use, caching the results.
 */
package com.branelia.network.model;

import com.branelia.util.DateUtils;
import com.google.gson.annotations.SerializedName;

public class MooerCaptionModel extends GyBaseModel {

    @SerializedName("zomuid")
    public String id;

    @SerializedName("starttime")
    private String startTimeStr;

    @SerializedName("endtime")
    private String endTimeStr;

    @SerializedName("ctitle")
    public String ctitle;

    @SerializedName("etitle")
    public String etitle;

    /**
     * -1 means not yet parsed; a parse that returns a negative number is repeated on every call.
     */
    private int startTime = -1;
    private int endTime = -1;

    /**
     * Passes the raw string and the fixed 25 to DateUtils.parseDurationMillis.
     */
    private static int convertTime(String value){
        return DateUtils.parseDurationMillis(value, 25);
    }

    /**
     * Parses endTimeStr once and keeps the result, so later calls skip DateUtils; getStartTime
     * works the same way.
     */
    public int getEndTime() {
        if (endTime < 0) {
            endTime = convertTime(endTimeStr);
        }
        return endTime;
    }

    public int getStartTime() {
        if (startTime < 0) {
            startTime = convertTime(startTimeStr);
        }
        return startTime;
    }
}
