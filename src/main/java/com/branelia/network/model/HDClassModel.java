/*
 * Carries one class with its school and region as parsed from JSON, with the same fields and
 * methods as ClassModel, and builds a display name from level, name and a string resource.
 */
package com.branelia.network.model;

import com.branelia.R;
import com.branelia.util.ResourceUtil;
import com.google.gson.annotations.SerializedName;

/**
 * 班级的实体类
 */
public class HDClassModel extends GyBaseModel {

    @SerializedName("classid")
    public String classId;

    @SerializedName("province")
    public String province;

    @SerializedName("city")
    public String city;

    @SerializedName("district")
    public String district;

    @SerializedName("schoolid")
    public long schoolId;

    @SerializedName("schoolname")
    public String schoolName;

    /**
     * classLevel is private and only reachable through getClassLevel.
     */
    @SerializedName("classlevel")
    private String classLevel;

    @SerializedName("classname")
    public String className;

    @SerializedName("stunum")
    public int studentNum;

    @SerializedName("classno")
    public String classNo;

    @SerializedName("content")
    public String content;

    public String getClassLevel() {
        return classLevel;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Joins level, name and the text of R.string.app_str1003 in that order; a null level or name
     * appears as the text null.
     */
    public String getFullClassName() {
        return getClassLevel() + getClassName() + ResourceUtil.getString(R.string.app_str1003);
    }
}
