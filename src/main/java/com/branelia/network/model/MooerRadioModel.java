/*
 * Holds a radio playlist with its tracks from the files key and tracks which one is current.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MooerRadioModel extends GyBaseModel {

    @SerializedName("id")
    public String radioId;

    public String title;
    public String content;

    @SerializedName("coverimage")
    public String coverPath;

    @SerializedName("files")
    public ArrayList<MooerRadioMusicModel> items = new ArrayList<>();

    /** 当前播放音乐的索引 */
    public int currentIndex = 0;

    /**
     * Returns the item at currentIndex when in range; an index of -1 or past the end falls back to
     * the first item, so the list must not be empty.
     */
    public MooerRadioMusicModel getCurrentSong() {
        if (currentIndex >= 0 && currentIndex < items.size()) {
            return items.get(currentIndex);
        }
        return items.get(0);
    }
}
