/*
 * Holds one class record parsed by Gson from the JSON keys named in the annotations. It also
 * derives two display strings: the add time reformatted as year.month.day, and a full class name
 * built from the level, the name and a fixed string resource.
 */
package com.branelia.item;

import android.text.TextUtils;

import com.branelia.R;
import com.branelia.network.model.GyBaseModel;
import com.branelia.util.DateUtils;
import com.branelia.util.ResourceUtil;
import com.google.gson.annotations.SerializedName;

public class PopItem extends GyBaseModel {

	@SerializedName("stunum")
	public int studentNum;
	
	@SerializedName("schoolname")
	public String schoolName;
	
	@SerializedName("isinclude")
	public String isinClude;
	
	@SerializedName("province")
	public String province;
	
	@SerializedName("schoolid")
	public long schoolId;

	@SerializedName("classid")
	public String classId;

	@SerializedName("classno")
	public String classNo;

	@SerializedName("district")
	public String district;

	@SerializedName("addtime")
	public String addTime;

	@SerializedName("city")
	public String city;

	/**
	 * Level and name are private and reached only through their getters, which getFullClassName
	 * uses.
	 */
	@SerializedName("classlevel")
	private String classLevel;

	@SerializedName("content")
	public String content;

	@SerializedName("classname")
	private String className;

	public String getClassLevel() {
		return classLevel;
	}

	public String getClassName() {
		return className;
	}

	public String getCreateTime(){
		// A null or empty addTime returns "" without calling the date formatter.
		return !TextUtils.isEmpty(addTime) ? DateUtils.reformatDate(addTime, "yyyy.MM.dd") : "";
	}

	public String getFullClassName() {
		// Plain string concatenation, so a null level or name appears as the text "null" in the
		// result.
		return getClassLevel() + getClassName() + ResourceUtil.getString2(R.string.app_str1003);
	}
}
