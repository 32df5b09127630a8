/*
 * Holds a student's profile as returned from JSON: school and class, region, contact details,
 * medals, points, VIP and sign-in data, and who invited them. It is pure data with no methods, so
 * callers read the fields directly and convert values themselves.
 */
package com.branelia.network.model;

import com.google.gson.annotations.SerializedName;

public class HDStuInfoModel extends GyBaseModel {

    @SerializedName("studentname")
    public String studentName;

    @SerializedName("classid")
    public String classId;

    @SerializedName("classname")
    public String className;

    /**
     * The classlevel key lands in classLvl, not in a field named classLevel.
     */
    @SerializedName("classlevel")
    public String classLvl;

    @SerializedName("schoolid")
    public long schoolId;

    @SerializedName("schoolname")
    public String schoolName;

    @SerializedName("province")
    public String province;

    @SerializedName("city")
    public String city;

    @SerializedName("district")
    public String district;

    @SerializedName("degree")
    public String degree;

    @SerializedName("qq")
    public String qq;

    @SerializedName("starnum")
    public int starNum;

    @SerializedName("money")
    public int money;

    /**
     * finishCount and the three medal counts are Strings, so they must be parsed before any
     * arithmetic.
     */
    @SerializedName("finishcount")
    public String finishCount;

    @SerializedName("viplevel")
    public int vipLevel;

    @SerializedName("degreelogo")
    public String degreeLogo;

    @SerializedName("wonderscore")
    public String wonderScore;

    @SerializedName("goldmedal")
    public String goldMedal;

    @SerializedName("bronzemedal")
    public String bronzeMedal;

    @SerializedName("silvermedal")
    public String silverMedal;

    @SerializedName("invite_name")
    public String inviteName;

    @SerializedName("invite_photo")
    public String invitePhoto;

    @SerializedName("invitecode")
    public String inviteCode;

    /**
     * A boxed Long, so it stays null when the JSON has no invite_userid.
     */
    @SerializedName("invite_userid")
    public Long inviteUserId;

    @SerializedName("photo")
    public String photo;

    @SerializedName("sex")
    public String sex;

    @SerializedName("birthday")
    public String birthday;

    @SerializedName("sign")
    public String sign;

    @SerializedName("classno")
    public String classNo;

    @SerializedName("logincount")
    public String loginCount;

    @SerializedName("phone")
    public String phone;

    /**
     * ispay is a String here, while signDay, logintype and hasSign are ints that default to 0 when
     * absent.
     */
    @SerializedName("ispay")
    public String isPay;

    @SerializedName("signDay")
    public int signDay;

    @SerializedName("payendtime")
    public String payEndtime;

    @SerializedName("logintype")
    public int logintype;

    @SerializedName("hasSign")
    public int hasSign;
}
