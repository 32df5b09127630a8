/*
 * Response with one scene's playback data: scene or story info, lessons, subtitles, keywords, an
 * ad and reward amounts. getSceneInfoModel lets callers ignore which of the two info keys the
 * server filled.
 */
package com.branelia.network.response;

import com.branelia.network.model.AdInfoModel;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.network.model.HDKeywordModel;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.model.HDSceneInfoModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HDSceneInfoResponse extends GyBaseResponse {
    @SerializedName("storyinfo")
    public HDSceneInfoModel hdStoryInfoModel;
    @SerializedName("sceneinfo")
    public HDSceneInfoModel hdSceneInfoModel;
    @SerializedName("lessonlist")
    public ArrayList<HDLessonInfoModel> hdLessonInfoModels;
    /**
     * Stays 3 when the linemoney key is absent, because Gson builds the object through its
     * no-argument constructor, which runs this initializer.
     */
    @SerializedName("linemoney")
    public int lineMoney = 3;
    /**
     * The JSON keys contain dots, so the Java names keep only the digit before the dot.
     */
    @SerializedName("addmoney_6.5")
    public int addMoney_6;
    @SerializedName("addmoney_7.5")
    public int addMoney_7;
    @SerializedName("addmoney_8.5")
    public int addMoney_8;
    @SerializedName("addmoney")
    public int addMoney;
    @SerializedName("subtitlelist")
    public ArrayList<HDCaptionModel> hdCaptionModels;
    @SerializedName("keywordlist")
    public ArrayList<HDKeywordModel> hdKeywordModels;
    @SerializedName("adinfo")
    public AdInfoModel adInfoModel;


    /**
     * Returns sceneinfo when present and otherwise storyinfo, which may itself be null.
     */
    public HDSceneInfoModel getSceneInfoModel() {
        if (hdSceneInfoModel != null) {
            return hdSceneInfoModel;
        }
        return hdStoryInfoModel;
    }
}
