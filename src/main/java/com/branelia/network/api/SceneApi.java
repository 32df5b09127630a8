/*
 * Builds the requests for scenes, stories, lessons, subtitles, comments, collections and
 * purchases, and turns subtitle lists into timed captions. Three methods call HttpUtils directly
 * with a HashMap filled by addAuthParams and return the parsed response. Most of the others fill
 * an HttpRequestParams with a command name and hand it to the inherited post or postWithCache,
 * which deliver the result to a callback. The caption helpers change the caller's list in place.
 * They compute startTime and endTime for each HDCaptionModel, walking backwards so each caption
 * can read the already computed start of the one after it, and refreshCaptionsIfChanged decides
 * whether to rebuild the list through fillCaptionTimes.
 */
package com.branelia.network.api;

import com.branelia.manager.GrammarCacheManager;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HDCaptionResponse;
import com.branelia.network.response.HDSceneCommentResponse;
import com.branelia.network.response.HDSceneInfoResponse;
import com.branelia.network.response.HDSceneListResponse;
import com.branelia.network.response.HDSearchStoryResponse;
import com.branelia.network.response.SceneCategoryResponse;
import com.branelia.util.DateUtils;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;
import com.cyrerex.lib.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SceneApi extends BaseApi{
    /**
     * Synchronous: the request map carries the auth parameters plus the scene and lesson ids, and
     * the parsed GyBaseResponse is returned to the caller rather than passed to a callback.
     */
    public static GyBaseResponse addParagraphMoney(long sceneId,
                                                   String lessonId){
        String url = baseUrl + "addParagraghMoney_v3";
        HashMap<String, String> params = new HashMap<String, String>();
        addAuthParams(params);
        params.put("sceneid", String.valueOf(sceneId));
        // String.valueOf leaves a non-null lessonId as it is and turns null into the text "null".
        params.put("lessonid", String.valueOf(lessonId));

        return HttpUtils.getInstance().getData(url, params, GyBaseResponse.class, false);
    }


    //获取最新字幕
    public static HDCaptionResponse getSubtitleList(String lessonId){
        // Synchronous counterpart of getSubtitleListVersion: only the lesson id goes with the auth
        // parameters, and the result comes back as the return value.
        String url = baseUrl + "getSubtitleList_v2";
        HashMap<String, String> params = new HashMap<String, String>();
        addAuthParams(params);
        params.put("lessonid", lessonId);
        return HttpUtils.getInstance().getData(url, params, HDCaptionResponse.class, true);
    }

    public static HDSceneInfoResponse getSceneInfo(long sceneId, int version){
        String url;
        // Only version 1 selects the scene endpoint; every other value, 0 and negatives included,
        // selects the story endpoint, and both send the id under the same sceneid key.
        if(version == 1){
            url = baseUrl + "getSceneInfo_v3";
        }else {
            url = baseUrl + "getStoryInfo_v3";
        }
        HashMap<String, String> params = new HashMap<String, String>();
        addAuthParams(params);
        params.put("sceneid", String.valueOf(sceneId));
        return HttpUtils.getInstance().getData(url, params, HDSceneInfoResponse.class, true);
    }

    public static HDSceneInfoResponse getSceneInfoForUser(long userId, long sceneId, int version){
        return getSceneInfo(sceneId, version);
    }


    public static void getRecommendSceneList(int nowPage, int onePageCount, HttpCallback<HDSearchStoryResponse> callback){
        HttpRequestParams params = new HttpRequestParams("getRecommendSceneList_v3");
        params.put("nowpage", nowPage);
        params.put("onepagecount", onePageCount);
        // The cache key is the bare command, so it does not vary with page or page size, and the
        // second createCacheParams argument is true only when nowPage is 1.
        postWithCache(params, callback, createCacheParams(params.getCommand(),nowPage==1));
    }

    public static void searchSceneList(int nowPage, int onePageCount, String keyWord, long userId, 	HttpCallback<HDSceneListResponse> callback){
        HttpRequestParams params = new HttpRequestParams("getSearchSceneList_v3");
        params.put("nowpage", nowPage);
        params.put("onepagecount", onePageCount);
        params.put("keyword", keyWord);
        // A userId of 0 leaves the userid key out entirely; any other value, negatives included,
        // is sent.
        if(userId!= 0){
            params.put("userid", userId);
        }
        post(params,  callback);
    }

    public static void getCourseHomepage(int classLevel, HttpCallback<SceneCategoryResponse> callback){
        HttpRequestParams params = new HttpRequestParams("getCourseHomepage_v2");
        // A classLevel of 0 or below omits the parameter, yet the cache key below still carries
        // the raw value, so classLevel -1 gives the key "getCourseHomepage_v2_-1".
        if(classLevel>0)
            params.put("classlevel", classLevel);
        postWithCache(params,  callback, createCacheParams(params.getCommand() + "_" + classLevel, true));
    }

    public static void getSceneCommentList(long sceneId, int nowPage, int onePageCount,    HttpCallback<HDSceneCommentResponse> callback){
        HttpRequestParams params = new HttpRequestParams("getScenecommentList_v2");
        params.put("sceneid", sceneId);
        params.put("nowpage", nowPage);
        params.put("onepagecount", onePageCount);
        post(params, callback);
    }

    public static void buySceneById(long sceneId, int moneyId, HttpCallback<GyBaseResponse> callback){
        HttpRequestParams params = new HttpRequestParams("buySceneById_v3");
        params.put("sceneid", sceneId);
        params.put("money", moneyId);
        post(params, callback);
    }

    public static void getSceneListBySortId(long sortId, long userId, HttpCallback<HDSceneListResponse> callback){
        HttpRequestParams params = new HttpRequestParams("getSceneListBySortid_v3");
        params.put("sortid", sortId);
        // userId 非必传参数, 如果传-1 代表不传值
        if (userId != -1) {
            params.put("userid", userId);
        }
        // Unlike searchSceneList, 0 is sent here and only -1 is dropped. The cache key joins
        // command and sort id with an underscore, so sortId 12 gives "getSceneListBySortid_v3_12".
        postWithCache(params, callback, createCacheParams(params.getCommand() + "_" + sortId, true));
    }

    public static void fetchSceneInfo(long sceneId, HttpCallback<HDSceneInfoResponse> callback){
        HttpRequestParams params = new HttpRequestParams("getSceneInfo_v3");
        params.put("sceneid", sceneId);
        // The cache key joins the command and the id with no separator, so sceneId 42 gives
        // "getSceneInfo_v342".
        postWithCache(params, callback , createCacheParams("getSceneInfo_v3" +sceneId, true));
    }

    public static void buySceneLessonById(long sceneId, String lessonId, int money, HttpCallback<GyBaseResponse> callback){
        HttpRequestParams params = new HttpRequestParams("buySceneLessonById_v2");
        params.put("sceneid", sceneId);
        params.put("lessonid", lessonId);
        params.put("money", money);
        post(params, callback);
    }

    /**
     * The caller supplies the user id and token, which are sent as plain request fields next to
     * the scene id.
     */
    public static void saveCollection(long userId, String token, long sceneId, HttpCallback<GyBaseResponse> callback){
        HttpRequestParams params = new HttpRequestParams("saveCollection_v2");
        params.put("userid", userId);
        params.put("token", token);
        params.put("sceneid", sceneId);
        post(params, callback);
    }

    public static void saveSceneComment(long userId, String token, long sceneId, String comment, HttpCallback<GyBaseResponse> callback){
        HttpRequestParams params = new HttpRequestParams("saveSceneComment_v2");
        params.put("userid", userId);
        params.put("token", token);
        params.put("sceneid", sceneId);
        params.put("comment", comment);
        post(params, callback);
    }

    /**
     * Same command and keys as buySceneById, but money carries the caller's price string as given
     * rather than an int.
     */
    public static void buySceneByIdWithPrice(long sceneId, String price, HttpCallback<GyBaseResponse> callback){
        HttpRequestParams params = new HttpRequestParams("buySceneById_v3");
        params.put("sceneid", sceneId);
        params.put("money", price);
        post(params, callback);
    }

    /**
     * Callback version of getSubtitleList that also sends the scene id and passes the position
     * argument under the version key.
     */
    public static void getSubtitleListVersion(String lessionId, long sceneId, int position, HttpCallback<HDCaptionResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getSubtitleList_v2");
        params.put("lessonid", lessionId);
        params.put("sceneid", sceneId);
        params.put("version", position);
        post(params, callback);
    }

    // 根据获取到的frame_num参数，计算出来正确的字幕出现时间
    public static void fillCaptionTimes(ArrayList<HDCaptionModel> captionModels, HDCaptionResponse response){
        int captionLength;

        // The response captions are appended after whatever the list already holds. Every entry,
        // old or new, is recomputed below, with total set to the combined size.
        captionModels.addAll(response.hdCaptionModels);
        captionLength = captionModels.size();
        int frameNum;
        // A frame count of zero or less from the server falls back to 25.
        if(response.frameNumber > 0){
            frameNum = response.frameNumber;
        }else{
            frameNum = 25;
        }
        // Walking from the end lets index i read the startTime of i+1 already computed in this
        // pass. Example with parsed starts 1000, 4000 and 7000 and a last end of 9000: caption 2
        // keeps 9000 as its end, caption 1 ends at 6999, caption 0 ends at 3999 and its start is
        // forced to 0.
        for (int i = captionLength - 1; i >= 0; i--) {
            HDCaptionModel hdCaptionModel = captionModels.get(i);
            hdCaptionModel.total = captionLength;
            hdCaptionModel.startTime = DateUtils.parseDurationMillis(hdCaptionModel.startTimeStr, frameNum);
            // Every caption except the last ends right before the next one starts, whatever its
            // own endTimeStr says; only the last one parses its endTimeStr.
            if(i < captionLength - 1){
                hdCaptionModel.endTime = captionModels.get(i+1).startTime - 1;//减一毫秒，方便时间对比
            }else{
                hdCaptionModel.endTime = DateUtils.parseDurationMillis(hdCaptionModel.endTimeStr, frameNum);
            }
            // The first caption always starts at 0, so any time before its parsed start still
            // falls inside caption 0.
            if(i==0){
                hdCaptionModel.startTime = 0;
            }
            hdCaptionModel.grammarId = GrammarCacheManager.getInstance().getGrammarFileName(hdCaptionModel.gramUrl);
        }
    }

    /**
     * Recomputes the times of a list that already holds the captions and adds nothing to it. The
     * frame count is fixed at 25, and the first caption keeps its parsed start.
     */
    public static void fillCaptionTimesFromScene(ArrayList<HDCaptionModel> captionModels, HDSceneInfoResponse response){
        int captionLength;

        captionLength = captionModels.size();
        int frameNum = 25;
        for (int i = captionLength - 1; i >= 0; i--) {
            HDCaptionModel hdCaptionModel = captionModels.get(i);
            hdCaptionModel.total = captionLength;
            hdCaptionModel.startTime = DateUtils.parseDurationMillis(hdCaptionModel.startTimeStr, frameNum);
            hdCaptionModel.endTime = DateUtils.parseDurationMillis(hdCaptionModel.endTimeStr, frameNum);
            // Here a caption keeps its parsed end unless that end reaches or passes the next
            // start: an end of 5000 with a next start of 5000 becomes 4999, while an end of 4500
            // stays.
            if(i < captionLength - 1){
                int nextStartTime = captionModels.get(i+1).startTime;
                if(hdCaptionModel.endTime >= nextStartTime){//防止当前语句的结束时间与下一句开始时间相同
                    hdCaptionModel.endTime = nextStartTime - 1;//减一毫秒，方便时间对比
                }
            }
            hdCaptionModel.grammarId = GrammarCacheManager.getInstance().getGrammarFileName(hdCaptionModel.gramUrl);
        }
        if(response.hdKeywordModels != null && response.hdKeywordModels.size()==0){
        }
    }

    /**
     * Story counterpart of fetchSceneInfo: the story id goes under the sceneid key, and the cache
     * key is the command followed directly by the id.
     */
    public static void fetchStoryInfo(long storyId, HttpCallback<HDSceneInfoResponse> callback){
        HttpRequestParams params = new HttpRequestParams("getStoryInfo_v3");
        params.put("sceneid", storyId);
        postWithCache(params,  callback, createCacheParams("getStoryInfo_v3" + storyId, true));
    }

    public static void removeCollection(long userId, String token, long sceneId, HttpCallback<GyBaseResponse> callback){
        HttpRequestParams params = new HttpRequestParams("removeCollection_v2");
        params.put("userid", userId);
        params.put("token", token);
        params.put("sceneid", sceneId);
        post(params, callback);
    }

    /**
     * Compares the shared prefix index by index on getContent() and chineseContent, and a size
     * difference alone already counts as a change. When nothing differs, the list keeps its
     * existing models and times and the response is discarded. Both text fields of the existing
     * models must be non-null, because equals is called on them.
     */
    public static void refreshCaptionsIfChanged(ArrayList<HDCaptionModel> captionModels, HDCaptionResponse response) {
        int len1 = captionModels.size();
        int len2 = response.hdCaptionModels.size();
        boolean changed = len1 != len2;
        // Example: 5 cached captions against 6 returned ones set changed before the loop, and the
        // loop still compares only the first 5.
        int len = len1>len2?len2:len1;
        for(int i=0; i<len; i++){
            HDCaptionModel model1 = captionModels.get(i);
            HDCaptionModel model2 = response.hdCaptionModels.get(i);
            String content1 = model1.getContent();
            String content2 = model2.getContent();
            if(!content1.equals(content2) || !model1.chineseContent.equals(model2.chineseContent)){
                changed = true;
                break;
            }
        }
        if(changed){
            // The list must be cleared first because fillCaptionTimes appends to it instead of
            // replacing it.
            captionModels.clear();
            fillCaptionTimes(captionModels, response);
        }
    }

    /**
     * Appends the response captions and recomputes every entry the same way as
     * fillCaptionTimesFromScene. The frame count stays fixed at 25 even if the response carries
     * one, and the first start is not forced to 0.
     */
    public static void appendCaptions(ArrayList<HDCaptionModel> captionModels, HDCaptionResponse response) {
        int captionLength;

        captionModels.addAll(response.hdCaptionModels);
        captionLength = captionModels.size();
        int frameNum = 25;
        for (int i = captionLength - 1; i >= 0; i--) {
            HDCaptionModel hdCaptionModel = captionModels.get(i);
            hdCaptionModel.total = captionLength;
            hdCaptionModel.startTime = DateUtils.parseDurationMillis(hdCaptionModel.startTimeStr, frameNum);
            hdCaptionModel.endTime = DateUtils.parseDurationMillis(hdCaptionModel.endTimeStr, frameNum);
            if(i < captionLength - 1){
                int nextStartTime = captionModels.get(i+1).startTime;
                if(hdCaptionModel.endTime >= nextStartTime){//防止当前语句的结束时间与下一句开始时间相同
                    hdCaptionModel.endTime = nextStartTime - 1;//减一毫秒，方便时间对比
                }
            }
            hdCaptionModel.grammarId = GrammarCacheManager.getInstance().getGrammarFileName(hdCaptionModel.gramUrl);
        }
        if(response.hdKeywordModels!=null && response.hdKeywordModels.size()==0){

        }
    }
}
