package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Question of the frog game: the English text, its picture and grammar, the answers, and the
 * failures counted by the app.
 */
public class HDQuestionModel extends GyBaseModel {
    @SerializedName("id")
    public String id;

    @SerializedName("english")
    public String english;

    @SerializedName("picture")
    public HDGrammarModel picture;

    @SerializedName("grammar")
    public HDGrammarModel grammar;

    @SerializedName("answers")
    public ArrayList<HDQuestionModel> answers;

    /** Wrong tries at this question, counted by the app. */
    public int failNum;
}
