/*
 * Base for playable songs: subclasses supply name, category and cover, and the shared fields hold
 * the file path and playback position used for the remaining-time text.
 */
package com.branelia.network.model;

import com.branelia.util.TimeTextUtils;
import com.google.gson.annotations.SerializedName;

public abstract class MooerBaseSongModel extends GyBaseModel {

    @SerializedName("filepath")
    public String filePath;
    public int durationMs;
    public int curPos;
    public int duration;

    public String typeTitle = "";
    public boolean isSceneSong = false;
    public boolean isPlaying = false;

    public abstract String getName();
    public abstract String getCategory();
    public abstract String getCover();

    /**
     * Prefers durationMs minus curPos divided by 1000 with integer division, so 185500 and 65000
     * give 120; otherwise uses duration as is, and 00:00 when both are 0 or below.
     */
    public String getLeftTime() {
        if (durationMs > 0) {
            return TimeTextUtils.formatHoursMinutesSeconds((durationMs - curPos) / 1000);
        } else if (duration > 0) {
            return TimeTextUtils.formatHoursMinutesSeconds(duration);
        } else {
            return "00:00";
        }
    }
}
