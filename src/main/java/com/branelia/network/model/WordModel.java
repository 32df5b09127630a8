package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Dictionary entry of a word: the word (key), its phonetics (volume) and its Chinese meaning (ch).
 */
public class WordModel extends GyBaseModel {
    @SerializedName("key")
    public String key;

    @SerializedName("volume")
    public String volume;

    @SerializedName("ch")
    public String ch;
}
