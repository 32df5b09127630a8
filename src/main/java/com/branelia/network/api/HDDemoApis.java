/*
 * Fetches test scene lists and story details, each POSTed with a cache name built from its
 * arguments so that separate queries get separate names.
 */
package com.branelia.network.api;

import com.branelia.network.response.HDSceneInfoResponse;
import com.branelia.network.response.HDSceneListResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class HDDemoApis extends GyBaseApis {
    public static void getTestSceneListBySortid(boolean isvideo, long sortId, long tutorid, HttpCallback<HDSceneListResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getTestSceneListBySortid_v2");
        if (isvideo) {
            params.put("status", 1);
        } else {
            params.put("status", 2);
        }
        params.put("sortid", sortId);
        // A tutorid of -1 leaves userid out of the request, but it still appears in the cache
        // name.
        if (tutorid != -1) {
            params.put("userid", tutorid);
        }
        // For example isvideo true, sortId 5, tutorid -1 gives
        // "stu_getTestSceneListBySortid_v2_1_5_-1".
        post(params, callback,createRequestParams(params.getCommand() + "_" + (isvideo ? 1 : 2) + "_" + sortId + "_" + tutorid,true));
    }

    public static void getTestStoryInfo(long sceneId, HttpCallback<HDSceneInfoResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getTestStoryInfo_v2");
        params.put("sceneid", sceneId);
        // The id is appended with no separator, e.g. sceneId 42 gives "stu_getTestStoryInfo_v242".
        post(params, callback,createRequestParams("getTestStoryInfo_v2" + sceneId,true));
    }
}
