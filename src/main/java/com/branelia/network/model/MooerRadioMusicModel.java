/*
 * Radio track implementing MooerBaseSongModel, where the name is the file name with its format
 * text removed.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

public class MooerRadioMusicModel extends MooerBaseSongModel {

    public String category;

    public String id;

    public String coverPath;

    @SerializedName("filesize")
    public int fileSize;

    /** 后缀 */
    private String fileformat;

    /** 原名 */
    private String filename;

    @Override
    public String getName() {
        // replace removes every occurrence of fileformat, so song.mp3 with .mp3 gives song; a null
        // filename or fileformat throws inside the try and yields an empty string.
        String name = "";
        try {
            name = filename.replace(fileformat, "");
        } catch (Exception e) {
        }
        return name;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public String getCover() {
        return coverPath;
    }

}
