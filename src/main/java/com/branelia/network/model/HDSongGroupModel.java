package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Group of songs of the listen mode: title, cover and songs.
 */
public class HDSongGroupModel extends GyBaseModel {
    @SerializedName("title")
    public String title;

    @SerializedName("coverimage")
    public String cover;

    @SerializedName("files")
    public ArrayList<HDSongModel> songs;
}
