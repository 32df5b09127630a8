/*
 * Gson model of one scene as listed to users, with counts, scores, status flags and media links.
 * getDuration renders the seconds count as mm:ss. getHomeworkCreatTime picks whichever timestamp
 * is present and formats it. isNew and setIsCollect let local code mark a scene without reading
 * the JSON.
 */
package com.branelia.network.model;

import android.text.TextUtils;

import com.branelia.util.DateUtils;
import com.google.gson.annotations.SerializedName;

public class SceneModel extends GyBaseModel {
    @SerializedName("sceneid")
    public long sceneId;
    @SerializedName("title")
    public String sceneTitle;
    @SerializedName("content")
    public String sceneDescription;
    @SerializedName("coverpath")
    public String coverPath;
    @SerializedName("duration")
    public int duration;
    @SerializedName("level")
    public int sceneLevel;
    @SerializedName("type")
    public int sceneType;
    @SerializedName("category")
    public int sceneCategory;
    @SerializedName("status")
    public int sceneStatus;
    @SerializedName("hotnum")
    public int sceneHot;
    @SerializedName("totalnum")
    public int sceneTotal;
    @SerializedName("finishnum")
    public int finishNum;
    @SerializedName("stutotalnum")
    public int studentTotal;
    @SerializedName("finishstatus")
    public int finishStatus;
    @SerializedName("isdelete")
    public int isHomeworkDelete;
    @SerializedName("createtime")
    public String creatTime;
    @SerializedName("addtime")
    public String addTime;
    @SerializedName("averagescore")
    public float averageScore;
    @SerializedName("iscollection")
    public int isCollected; //1:加入 0:未加入
    //当前场景是否是新增的 前提：用户点击更多时前端对isCollected赋值 根据需求避免修改上面值
    public boolean isNew = false;

    @SerializedName("isinclude")
    public int sceneAdded; // 1⃣️已加入 0⃣️未加入
    @SerializedName("exreadurl")
    public String extensiveVideoUrl; //2 拓展视频地址
    @SerializedName("exreadsize")
    public long extensiveVideoSize; //3 拓展视频文件大小

    /**
     * Splits the seconds into minutes and seconds and zero-pads each value below 10. For example,
     * 125 gives 2 and 5, printed as 02:05. Minutes are not capped, so 6000 prints as 100:00.
     */
    public String getDuration() {
        try {
            int minute = this.duration / 60;
            int second = this.duration % 60;
            StringBuffer buffer = new StringBuffer();
            if (minute < 10) {
                buffer.append("0");
            }
            buffer.append(minute);
            buffer.append(":");
            if (second < 10) {
                buffer.append("0");
            }
            buffer.append(second);
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return this.duration + "";
        }

    }

    /**
     * Prefers creatTime, then addTime, and returns an empty string when both are null or empty.
     */
    public String getHomeworkCreatTime() {
        if (!TextUtils.isEmpty(creatTime)) {
            return DateUtils.reformatDate(creatTime, "yyyy.MM.dd");
        } else if (!TextUtils.isEmpty(addTime)) {
            // An addTime that already contains a dot is returned unchanged instead of going
            // through DateUtils.
            if(addTime.indexOf(".")!=-1){
                return addTime;
            }
            return DateUtils.reformatDate(addTime, "yyyy.MM.dd");
        }
        return "";
    }
    /**
     * Not annotated, so Gson fills it only from a key named downloaded; otherwise it stays false
     * until code sets it.
     */
    public boolean downloaded; //是否已下载

    /**
     * Stores the flag in the integer form the JSON uses, with true as 1 and false as 0.
     */
    public void setIsCollect(boolean isCollect){
        isCollected = isCollect?1:0;
    }
}
