/*
 * Gson fills one ranking entry from the annotated JSON keys, and ranking replies reuse the same
 * shape for the user's own entry.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Entry of a ranking: place, student, medals, coins (money) and days of study.
 */
public class HDRankModel extends GyBaseModel {
    @SerializedName("rank")
    public int rank;

    @SerializedName("userid")
    public String userid;

    @SerializedName("name")
    public String name;

    @SerializedName("photo")
    public String photo;

    @SerializedName("goldMedal")
    public int goldMedal;

    @SerializedName("silverMedal")
    public int silverMedal;

    @SerializedName("bronzeMedal")
    public int bronzeMedal;

    /**
     * money and wonderScore arrive as strings while the medal and day counts are ints, so parse
     * them before doing arithmetic.
     */
    @SerializedName("money")
    public String money;

    @SerializedName("loginCount")
    public int loginCount;

    @SerializedName("finishCount")
    public int finishCount;

    @SerializedName("wonderScore")
    public String wonderScore;
}
