package com.branelia.network.response;

import com.branelia.network.model.HDLessonRankModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Ranking of a lesson and the user's place in it.
 */
public class HDLessonRankResponse extends GyBaseResponse {
    @SerializedName("hdLessonRankModels")
    public ArrayList<HDLessonRankModel> hdLessonRankModels;

    @SerializedName("rank")
    public int rank;
}
