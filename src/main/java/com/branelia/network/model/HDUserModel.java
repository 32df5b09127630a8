/*
 * Holds the logged-in user's account, profile, class, score and membership data, plus login
 * credentials kept on the client. Derived getters supply defaults for missing values, and update
 * merges a newer copy into this one by reflection, copying each declared field that is non-null in
 * the source. Because every declared field is a reference type, null there means not provided and
 * leaves the current value in place.
 */
package com.branelia.network.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.utils.GyLog;

import java.lang.reflect.Field;

/**
 * 用户的实体类
 */
public class HDUserModel extends GyBaseModel {

    @SerializedName("email")
    public String email;
    /**
     * loginAccount and loginPassword have no SerializedName; update copies them like any other
     * field when non-null.
     */
    public String loginAccount;
    public String loginPassword;

    @SerializedName("id")
    public String id;

    @SerializedName("classid")
    public String classId;

    @SerializedName("classname")
    public String className;

    @SerializedName("classlevel")
    public String classLevel;

    @SerializedName("showid")
    public String showid;

    @SerializedName("classno")
    public String classNo;

    @SerializedName("totalscore")
    public String totalScore;

    @SerializedName("wonderscore")
    public String wonderScore;

    @SerializedName("degreelogo")
    public String degreeLogo;

    @SerializedName("phone")
    public String phone;

    public String qq;

    public String photo;

    public String birthday;

    public String sex;

    public String sign;

    @SerializedName("name")
    public String name;

    public String city;
    public String district;
    public String province;

    @SerializedName("schoolname")
    public String schoolName;

    @SerializedName("token")
    public String token;

    @SerializedName("schoolid")
    public Long schoolId;

    @SerializedName("goldmedal")
    public String goldMedal;

    @SerializedName("bronzemedal")
    public String bronzeMedal;

    @SerializedName("silvermedal")
    public String silverMedal;

    @SerializedName("finishcount")
    public String finishCount;

    @SerializedName("starnum")
    public Integer starNum;

    @SerializedName("degree")
    public String degree;

    @SerializedName("money")
    public Integer guaMoney;

    @SerializedName("payendtime")
    public String payEndTime;

    /** 当前登录档案的userid */
    @SerializedName("userid")
    public Long userId;

    @SerializedName("logincount")
    public Integer loginCount;

    @SerializedName("ispay")
    public Integer isPay;

    /**
     * vipLevel, isVistor and isTutor start as null so update can tell a missing value from a real
     * 0; the getters decide what null means.
     */
    @SerializedName("viplevel")
    private Integer vipLevel = null;

    /** 1 表示游客档案 */
    @SerializedName("istourist")
    private Integer isVistor = null;

    @SerializedName("isTutor")
    private Integer isTutor = null;

    @SerializedName("zzzzz")
    private Integer zzzzz = null;

    @SerializedName("studentname")
    private String studentName;

    /** 动态判断是不是老师，当有tutorId 时，就是老师 */
    @SerializedName("tutorId")
    public String tutorId;


    public String getBirthday() {
        return birthday;
    }

    /**
     * Falls back to studentName when name is null or empty, so a record holding only studentname
     * still shows a name.
     */
    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return studentName;
        }
        return name;
    }

    public void setVipLevel(int vip) {
        this.vipLevel = vip;
    }

    /**
     * A null level reads as 0.
     */
    public int getVipLevel() {
        return vipLevel == null ? 0 : vipLevel;
    }

    /**
     * Decided only by tutorId being non-empty; the isTutor field is not read here.
     */
    public boolean isTutor() {
        return !TextUtils.isEmpty(tutorId);
    }

    /**
     * A missing flag counts as a visitor; once set, only 1 means visitor, so 0 returns false.
     */
    public boolean isVistor() {
        return isVistor == null ? true : isVistor == 1;
    }


    /**
     * A null argument does nothing. For a source with name set and phone null, name is overwritten
     * and phone keeps its current value.
     */
    public void update(HDUserModel user) {
        if (user == null) {
            return;
        }
        GyLog.d("------------------ User update new:" + GsonHelper.toJson(user));
        // getDeclaredFields covers only fields declared in HDUserModel, so anything inherited from
        // GyBaseModel is not merged.
        Field[] fs = HDUserModel.class.getDeclaredFields();
        for (Field f : fs) {
            // Each field runs in its own try, so a failure on one is caught and the loop goes on
            // with the rest.
            try {
                // setAccessible lets the loop read and write private fields such as vipLevel and
                // studentName.
                f.setAccessible(true);
                Object value = f.get(user);
                if (value != null) {
                    GyLog.d("------------------ update field:", String.format("%-15s", f.getName()), value + "|", f.get(this) + "");
                    f.set(this, value);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
            }
        }
        GyLog.d("------------------ User update after:" + GsonHelper.toJson(this));
    }



}
