/*
 * Gson-mapped song record whose getCategory, getCover and getName overrides expose the raw
 * category, coverpath and title fields through the MooerBaseSongModel interface.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

public class MooerSongModel extends MooerBaseSongModel {

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public String getCover() {
        return coverPath;
    }

    @Override
    public String getName() {
        return title;
    }

    @SerializedName("songid")
    public String songId;
    public String title;
    public String category;
    public String author;

    public String content;
    @SerializedName("coverpath")
    public String coverPath;

    /**
     * Read from the filesize key; it stays 0 when the key is absent.
     */
    @SerializedName("filesize")
    public long filesize;
}
