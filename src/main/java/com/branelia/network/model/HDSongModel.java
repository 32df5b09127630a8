/*
 * Holds one song's file metadata from JSON; durationMs and curPos have no SerializedName and hold
 * playback state set on the client, and unlike MooerBaseSongModel there is no remaining-time
 * helper here.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

public class HDSongModel extends GyBaseModel {

    @SerializedName("id")
    public String id;

    @SerializedName("fileformat")
    public String fileFormat;

    @SerializedName("filename")
    public String fileName;
    
    @SerializedName("duration")
    public int duration;
    
    @SerializedName("filepath")
    public String filePath;
    
    @SerializedName("filesize")
    public long fileSize;
    
    public int durationMs;
    public int curPos;
}
