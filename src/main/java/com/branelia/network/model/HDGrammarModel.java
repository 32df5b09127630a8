package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * File on the server (a speech grammar or a picture): its URL, file name and size in bytes.
 */
public class HDGrammarModel extends GyBaseModel {
    @SerializedName("filePath")
    public String filePath;

    @SerializedName("fileName")
    public String fileName;

    @SerializedName("fileSize")
    public long fileSize;
}
