package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Tutor: profile, level and score, state (isOnline 0 offline, 1 online, 2 busy; welfare 1 gives
 * free lessons), the user's attention, the video call account, and the tutor's own account
 * (bank card, money got).
 */
public class HDTutorModel extends GyBaseModel {
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("photo")
    public String photo;

    @SerializedName("age")
    public int age;

    @SerializedName("gender")
    public String gender;

    @SerializedName("degree")
    public String degree;

    @SerializedName("country")
    public String country;

    @SerializedName("job")
    public String job;

    @SerializedName("introduction")
    public String introduction;

    @SerializedName("introductionVideo")
    public String introductionVideo;

    @SerializedName("certificateList")
    public ArrayList<HDTutorCertificateModel> certificateList;

    @SerializedName("level")
    public HDTutorTypeModel level;

    @SerializedName("score")
    public float score;

    @SerializedName("teacheTimes")
    public int teacheTimes;

    @SerializedName("isOnline")
    public int isOnline;

    @SerializedName("welfare")
    public int welfare;

    @SerializedName("attentionModel")
    public AttentionModel attentionModel;

    @SerializedName("videoCallUserModel")
    public HDTutorVideoCallUserModel videoCallUserModel;

    @SerializedName("delFlag")
    public String delFlag;

    @SerializedName("bankcard")
    public String bankcard;

    @SerializedName("gotMoney")
    public float gotMoney;

    /**
     * Whether the user follows the tutor (1 yes).
     */
    public static class AttentionModel extends GyBaseModel {
        @SerializedName("isAttention")
        public int isAttention;
    }
}
