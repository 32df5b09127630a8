/*
 * Fetches story scene lists, scene details, comments and subtitles from the server, and turns
 * subtitle data into timed caption lists. Request methods either post HttpRequestParams to a
 * callback, some with a key from createRequestParams, or, as Sync variants, call HttpUtils with
 * SERVER_URL plus the command and return the parsed response. The fill methods set each
 * HDCaptionModel's start and end time, total and grammar id, walking backwards so each caption can
 * read the next one's computed start. updateLessonCaptionsData refills a local list through
 * fillLessonCaptionsData only when its text no longer matches the server's.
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
import com.branelia.utility.DateUtils;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;
import com.cyrerex.lib.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 故事场景接口集合
 */
public class HDSceneNewApis extends GyBaseApis {

    public static void getSceneCategoryList(int classLevel, HttpCallback<SceneCategoryResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getCourseHomepage_v2");
        // classlevel is sent only when positive, yet the key below always includes the value, so
        // classLevel 0 gives the key getCourseHomepage_v2_0 even though no classlevel field goes
        // out.
        if (classLevel > 0) {
            params.put("classlevel", classLevel);
        }
        post(params, callback, createRequestParams(params.getCommand() + "_" + classLevel, true));
    }

    public static void getSearchResult(int nowpage, int onepagecount, String keyword, long userid, HttpCallback<HDSceneListResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getSearchSceneList_v2");
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        params.put("keyword", keyword);
        // A userid of 0 means no user, and the field is left out of the request.
        if (userid != 0) {
            params.put("userid", userid);
        }

        post(params, callback);
    }


    public static void getLastSceneList(int nowpage, int onepagecount, HttpCallback<HDSearchStoryResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getLastSceneList_v2");
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);

        // The second argument to createRequestParams is true only for the first page; later pages
        // pass false under the same key, and the hot and recommended lists below follow the same
        // rule.
        post(params, callback, createRequestParams(params.getCommand(), nowpage == 1));
    }

    /**
     * 热门推荐
     */
    public static void getHotSceneList(int nowpage, int onepagecount, HttpCallback<HDSearchStoryResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getHotSceneList_v2");
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);

        post(params, callback, createRequestParams(params.getCommand(), nowpage == 1));
    }

    /**
     * 推荐课程
     */
    public static void getRecommendSceneList(int nowpage, int onepagecount, HttpCallback<HDSearchStoryResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getRecommendSceneList_v2");
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);

        post(params, callback, createRequestParams(params.getCommand(), nowpage == 1));
    }

    /**
     * @param sortId 列表ID
     * @param userId -1 时不传
     */
    public static void getSceneList(long sortId, long userId, HttpCallback<HDSceneListResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getSceneListBySortid_v2");
        params.put("sortid", sortId);
        // Only -1 suppresses userid; any other value, 0 included, is sent.
        if (userId != -1) {
            params.put("userid", userId);
        }

        // The key joins command and sortId with an underscore, e.g. sortId 12 gives
        // getSceneListBySortid_v2_12, so each list gets its own key.
        post(params, callback, createRequestParams(params.getCommand() + "_" + sortId, true));
    }


    /**
     * 解锁故事
     */
    public static void setSceneUnlock(long sceneid, long userid, String token, HttpCallback<GyBaseResponse> callback) {
        // Unlike HDOrderApis.unlockStory, this version sends userid and token explicitly alongside
        // sceneid.
        HttpRequestParams params = new HttpRequestParams("setSceneUnlock_v2");
        params.put("sceneid", sceneid);
        params.put("userid", userid);
        params.put("token", token);
        post(params, callback);
    }

    /*购买故事关卡*/
    public static void buyLessonBySceneIdAndLessonId(long sceneId, String lessonId, int money, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("buySceneLessonById_v2");
        params.put("sceneid", sceneId);
        params.put("lessonid", lessonId);
        params.put("money", money);

        post(params, callback);
    }

    //获取故事详细信息
    public static void getSceneInfo(long sceneid, HttpCallback<HDSceneInfoResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getSceneInfo_v2");
        params.put("sceneid", sceneid);

        // No separator is used here, so sceneid 42 gives the key getSceneInfo_v242; getStoryInfo
        // below builds its key the same way.
        post(params, callback, createRequestParams("getSceneInfo_v2" + sceneid, true));
    }

    //获取故事详细信息
    public static void getStoryInfo(long sceneid, HttpCallback<HDSceneInfoResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getStoryInfo_v2");
        params.put("sceneid", sceneid);


        post(params, callback, createRequestParams("getStoryInfo_v2" + sceneid, true));
    }

    /**
     * 增加收藏
     */
    public static void saveCollection(long userid, String token, long sceneid, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("saveCollection_v2");
        params.put("userid", userid);
        params.put("token", token);
        params.put("sceneid", sceneid);
        post(params, callback);
    }

    /**
     * 取消收藏
     */
    public static void removeCollection(long userid, String token, long sceneid, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("removeCollection_v2");
        params.put("userid", userid);
        params.put("token", token);
        params.put("sceneid", sceneid);
        post(params, callback);
    }

    /**
     * 获取故事下面的评论
     */
    public static void getSceneCommentList(long userid, String token, long sceneid, int nowpage, int onepagecount,
                                           HttpCallback<HDSceneCommentResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getScenecommentList_v2");
        params.put("userid", userid);
        params.put("token", token);
        params.put("sceneid", sceneid);
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);

        post(params, callback);
    }

    /**
     * Same command as the overload above, but without the userid and token fields.
     */
    public static void getSceneCommentList(long sceneid, int nowpage, int onepagecount,
                                           HttpCallback<HDSceneCommentResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getScenecommentList_v2");
        params.put("sceneid", sceneid);
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);

        post(params, callback);
    }

    public static void sendSceneComment(long userid, String token, long sceneid, String comment,
                                        HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("saveSceneComment_v2");
        params.put("userid", userid);
        params.put("token", token);
        params.put("sceneid", sceneid);
        params.put("comment", comment);

        post(params, callback);
    }


    public static void getSubtitleList(String lessonid, long sceneid, int version,
                                       HttpCallback<HDCaptionResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getSubtitleList_v2");
        params.put("lessonid", lessonid);
        params.put("sceneid", sceneid);
        params.put("version", version);

        post(params, callback);
    }

    public static HDCaptionResponse getLessonCaptionsSync(String lessonId) {
        // Only lessonid is added on top of the common parameters; sceneid and version, which
        // getSubtitleList sends, are absent from this blocking request.
        String url = SERVER_URL + "getSubtitleList_v2";
        HashMap<String, String> map = new HashMap<>();
        addCommonParams(map);
        map.put("lessonid", lessonId);

        HDCaptionResponse response = HttpUtils.getInstance().getData(url, map, HDCaptionResponse.class, true);
        return response;
    }

    /**
     * userId is not used; the call simply delegates to getSceneInfoSync with the same scene and
     * version.
     */
    public static HDSceneInfoResponse getStuSceneInfoSync(long userId, long sceneId, int version) {
        HDSceneInfoResponse response = getSceneInfoSync(sceneId, version);
        return response;
    }

    /**
     * 同步获取故事详细信息
     *
     * @param version 1:getSceneInfo_v2  其他:getStoryInfo_v2
     */
    public static HDSceneInfoResponse getSceneInfoSync(long sceneId, int version) {
        String url;
        if (version == 1) {
            url = SERVER_URL + "getSceneInfo_v2";
        } else {
            url = SERVER_URL + "getStoryInfo_v2";
        }
        HashMap<String, String> map = new HashMap<>();
        addCommonParams(map);
        map.put("sceneid", String.valueOf(sceneId));

        HDSceneInfoResponse response = HttpUtils.getInstance().getData(url, map, HDSceneInfoResponse.class, true);
        return response;
    }

    /**
     * Appends the response captions to the given list and times every entry in it; hdCaptionModels
     * must be non-null, since ArrayList.addAll throws on null, and captions already in the list
     * are timed and counted too.
     */
    public static void fillLessonCaptionsData(ArrayList<HDCaptionModel> lessonCaptions, HDCaptionResponse response) {
        lessonCaptions.addAll(response.hdCaptionModels);
        int number = lessonCaptions.size();
        int frameNum = 25;
        // Frame rate used to read the time strings: 25 unless the response supplies a positive
        // frameNumber, which then wins.
        if (response.frameNumber > 0) {
            frameNum = response.frameNumber;
        }
        HDCaptionModel captionModel;
        for (int i = number - 1; i >= 0; i--) {
            captionModel = lessonCaptions.get(i);

            captionModel.total = number;
            captionModel.startTime = DateUtils.formatVideoDurationTime(captionModel.startTimeStr, frameNum);
            // 结束时间紧接下一句开始之前，最后一句取自身结束时间
            if (i < number - 1) {
                // Example: if the computed starts are 100, 250 and 400, the first two ends become
                // 249 and 399, the third takes its own endTimeStr, and the first start is then set
                // to 0.
                captionModel.endTime = lessonCaptions.get(i + 1).startTime - 1;
            } else {
                captionModel.endTime = DateUtils.formatVideoDurationTime(captionModel.endTimeStr, frameNum);
            }
            //第一句startTime=0
            if (i == 0) {
                // Zeroing runs after caption 0's end time is set and after caption 1 was
                // processed, so no other caption sees this change; an empty list never enters the
                // loop.
                captionModel.startTime = 0;
            }

            // The grammar id is looked up from gramUrl through GrammarCacheManager for every
            // caption.
            captionModel.grammarId = GrammarCacheManager.getInstance().getGrammarFileName(captionModel.gramUrl);
        }
    }

    /**
     * Rebuilds the local captions only when they differ from the server's; matching lists are left
     * as they are, timings included.
     */
    public static void updateLessonCaptionsData(ArrayList<HDCaptionModel> localLessonCaptions, HDCaptionResponse response) {
        int localSize = localLessonCaptions.size();
        int newSize = response.hdCaptionModels.size();

        // Despite its name this holds the smaller of the two sizes, so the loop compares only the
        // positions both lists have.
        int maxSize = localSize > newSize ? newSize : localSize;

        // A size difference alone forces a rebuild, e.g. 5 local captions against 6 new ones, even
        // if the first 5 match.
        boolean flag = localSize != newSize;

        for (int i = 0; i < maxSize; i++) {
            // Captions differ when English or Chinese text differs; a null chineseContent in the
            // local list throws here, while a null on the response side just counts as a
            // difference.
            if (!localLessonCaptions.get(i).getContent().equals(response.hdCaptionModels.get(i).getContent())
                    || !localLessonCaptions.get(i).chineseContent.equals(response.hdCaptionModels.get(i).chineseContent)) {
                flag = true;
                break;
            }
        }
        if (flag) {
            // The list is emptied first because fillLessonCaptionsData appends; without clear, the
            // old and new captions would both remain.
            localLessonCaptions.clear();
            fillLessonCaptionsData(localLessonCaptions, response);
        }

    }

    /**
     * 构造数据
     */
    public static void fillLessonCaptionsData(ArrayList<HDCaptionModel> lessonCaptions, HDSceneInfoResponse response) {
        // Works on captions already in the list and never adds the response's; the frame rate is
        // fixed at 25, and each end time comes from its own endTimeStr, cut back only where it
        // would reach the next start.
        int number = lessonCaptions.size();
        int frameNum = 25;
        HDCaptionModel captionModel;
        for (int i = number - 1; i >= 0; i--) {
            captionModel = lessonCaptions.get(i);

            captionModel.total = number;
            captionModel.startTime = DateUtils.formatVideoDurationTime(captionModel.startTimeStr, frameNum);
            captionModel.endTime = DateUtils.formatVideoDurationTime(captionModel.endTimeStr, frameNum);

            // 与下一句重叠时截断结束时间
            if (i < number - 1) {
                int nextStartTime = lessonCaptions.get(i + 1).startTime;
                // Example: end 260 with next start 250 becomes 249, while end 240 stays 240; the
                // first caption's start is not forced to 0 here.
                if (captionModel.endTime >= nextStartTime) {
                    captionModel.endTime = nextStartTime - 1;
                }
            }

            captionModel.grammarId = GrammarCacheManager.getInstance().getGrammarFileName(captionModel.gramUrl);
        }

        if (response.hdKeywordModels != null && response.hdKeywordModels.size() == 0) {
        }

    }

    /**
     * 构造数据
     */
    public static void fillLessonCaptionsDataPK(ArrayList<HDCaptionModel> lessonCaptions, HDCaptionResponse response) {
        // The PK variant appends the response captions like the first fill method but times them
        // like the scene-info one: the frame rate stays 25 whatever frameNumber says, and ends are
        // clipped only on overlap.
        lessonCaptions.addAll(response.hdCaptionModels);
        int number = lessonCaptions.size();
        int frameNum = 25;
        HDCaptionModel captionModel;
        for (int i = number - 1; i >= 0; i--) {
            captionModel = lessonCaptions.get(i);

            captionModel.total = number;
            captionModel.startTime = DateUtils.formatVideoDurationTime(captionModel.startTimeStr, frameNum);
            captionModel.endTime = DateUtils.formatVideoDurationTime(captionModel.endTimeStr, frameNum);

            // 与下一句重叠时截断结束时间
            if (i < number - 1) {
                int nextStartTime = lessonCaptions.get(i + 1).startTime;
                if (captionModel.endTime >= nextStartTime) {
                    captionModel.endTime = nextStartTime - 1;
                }
            }

            captionModel.grammarId = GrammarCacheManager.getInstance().getGrammarFileName(captionModel.gramUrl);
        }

        if (response.hdKeywordModels != null && response.hdKeywordModels.size() == 0) {
        }

    }
}
