package com.branelia.network.response;

import com.branelia.network.model.WordModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Dictionary entries of the words asked for.
 */
public class WordTranslationResponse extends GyBaseResponse {
    @SerializedName("wordInfos")
    public ArrayList<WordModel> wordInfos;
}
