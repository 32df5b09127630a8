/*
 * One group of scene categories parsed by Gson, with its category list, display name, group kind
 * and normal and focused cover paths.
 */
package com.branelia.network.model;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SceneCategoryGroupModel extends GyBaseModel {
    @SerializedName("list")
    public ArrayList<SceneCategoryModel> categories;
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public int type;   //1.故事汇 2.系列课 0.英语新概念和经典课
    @SerializedName("coverpath")
    public String cover;
    @SerializedName("coverpath2")
    public String focusCover;
    /**
     * Transient, so Gson skips the bitmaps and they stay null until code assigns them.
     */
    public transient Bitmap coverImg;
    public transient Bitmap focusCoverImg;
}
