/*
 * Combines a lesson's server data with local study progress: caption list, word voice stats, watch
 * positions and a speaking score. Completion is derived from the captions' endFlag values, and
 * reset clears the local progress so the lesson can be studied again while the server fields stay
 * untouched.
 */
package com.branelia.network.model;

import com.branelia.manager.LessonCacheManager;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HDLessonInfoModel extends GyBaseModel {

    @SerializedName("lessonid")
    public String lessonId;

    @SerializedName("title")
    public String title;

    @SerializedName("starttime")
    public String startTimeStr;

    @SerializedName("endtime")
    public String endTimeStr;

    @SerializedName("version")
    public int version;

    @SerializedName("finishstatus")
    public int finishStatus;

    @SerializedName("finishtime")
    public String finishTime;// 完成时间

    @SerializedName("score")
    public float score;

    @SerializedName("videopath")
    public String videoPath;// 视频文件

    @SerializedName("videosize")
    public long videoSize;// 视频文件大小

    @SerializedName("duration")
    public long duration;

    @SerializedName("content")
    public String content;

    @SerializedName("difficulty")
    public int difficulty;

    @SerializedName("coverpath")
    public String coverPath;

    @SerializedName("scenetitle")
    public String sceneTitle;

    @SerializedName("sceneid")
    public long sceneid;

    /**
     * Both default to -1 and carry no SerializedName.
     */
    public int startTimeV2 = -1;
    public int endTimeV2 = -1;

    @SerializedName("money")
    public int money;

    @SerializedName("ispay")
    public int isPay;

    @SerializedName("gold_reward")
    public int goldReward;
    @SerializedName("silver_reward")
    public int silverReward;
    @SerializedName("bronze_reward")
    public int bronzeReward;

    /**
     * Initialised to an empty list so reset can clear it without a null check.
     */
    public ArrayList<LessonCacheManager.WordVoiceStat> wordVoiceStats = new ArrayList<>();

    public boolean studyCompleted = false;

    public int lastWatchPosition;

    public int lastPlayCaptionPosition;

    public float speakScore;

    /**
     * isFinish and reset use this list directly, so it must stay non-null; the initialiser gives
     * an empty list.
     */
    public ArrayList<HDCaptionModel> hdCaptionModels = new ArrayList<>();

    public boolean construct = false;

    /**
     * Counts captions whose endFlag is set; a null list gives 0, and three captions with two ended
     * give 2.
     */
    public int getFinishCount() {
        int c = 0;
        if (hdCaptionModels != null) {
            for (HDCaptionModel model : hdCaptionModels) {
                if (model.endFlag) {
                    c+=1;
                }
            }
        }

        return c;
    }

    /**
     * Compares the ended count with the list size, so an empty caption list reads as finished, as
     * do three of three ended.
     */
    public boolean isFinish() {
        return getFinishCount() == hdCaptionModels.size();
    }

    /**
     * Clears the speaking score, word stats, both positions and each caption's own state, then
     * marks construct false; studyCompleted, score and finishStatus are kept.
     */
    public void reset() {
        speakScore = 0f;
        wordVoiceStats.clear();
        lastWatchPosition = 0;
        lastPlayCaptionPosition = 0;
        for (HDCaptionModel model: hdCaptionModels) {
            model.reset();
        }
        construct = false;
    }
}
