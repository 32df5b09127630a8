/*
 * Fetches and edits song sheets, songs, captions and hot words. Most methods are asynchronous
 * signed posts. Several pass cache settings whose name joins the command with a page number or id,
 * so each page or item gets its own cache entry. getSheetSongs and getSongCaptions instead block
 * on HttpUtils with a HashMap filled by addAuthParams and return the parsed response directly.
 */
package com.branelia.network.api;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HotWorkResponse;
import com.branelia.network.response.MooerRadioListResponse;
import com.branelia.network.response.MooerSheepGroupListResponse;
import com.branelia.network.response.MooerSheepListResponse;
import com.branelia.network.response.MooerSongCaptionListResponse;
import com.branelia.network.response.MooerSongListResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;
import com.cyrerex.lib.utils.HttpUtils;

import java.util.HashMap;

public class SongSheetApi extends BaseApi {
    /**
     * Caching is requested for every page, each under its own name.
     */
    public static void getSongSheets(final int nowPage, final int pageCount, HttpCallback<MooerSheepGroupListResponse> callback) {
        final String cmd = "getSongSheetList_v4";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("nowpage", nowPage);
        params.put("onepagecount", pageCount);
        // The cache name includes nowPage: page 1 gives "stu_getSongSheetList_v41".
        postWithCache(params, callback, createCacheParams(params.getCommand() + nowPage, true));
    }

    public static void getMoerRadios(HttpCallback<MooerRadioListResponse> callback) {
        final String cmd = "getMoerList_v2";
        HttpRequestParams params = new HttpRequestParams(cmd);
        // No fields beyond signing; the single list is cached under "stu_getMoerList_v2".
        postWithCache(params, callback, createCacheParams(params.getCommand(), true));
    }

    /**
     * Blocking counterpart of getSheetSongList. It uses the same command, but the auth fields come
     * from addAuthParams and no cache settings are passed.
     */
    public static MooerSongListResponse getSheetSongs(String sheetId) {
        String url = baseUrl + "getSheetSongList_v4";
        HashMap<String, String> params = new HashMap<String, String>();
        addAuthParams(params);
        params.put("sheetid", sheetId);
        MooerSongListResponse resp = HttpUtils.getInstance().getData(url, params, MooerSongListResponse.class, true);
        return resp;
    }

    /**
     * Search results get no cache settings, since post passes null.
     */
    public static void searchSongSheets(String keyword, int nowPage, int pageCount, HttpCallback<MooerSheepListResponse> callback) {
        final String cmd = "getSearchSongSheetList_v4";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("keyword", keyword);
        params.put("nowpage", nowPage);
        params.put("onepagecount", pageCount);
        post(params, callback);
    }

    public static void searchSongs(String keyword, int nowPage, int pageCount, HttpCallback<MooerSongListResponse> callback) {
        final String cmd = "getSearchSongList_v4";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("keyword", keyword);
        params.put("nowpage", nowPage);
        params.put("onepagecount", pageCount);
        post(params, callback);
    }

    /**
     * sheetids is sent as one string; addChildrenSheet and removeChildrenSheet differ only in
     * command.
     */
    public static void addChildrenSheet(String sheetids, HttpCallback<GyBaseResponse> callback) {
        final String cmd = "addChildrenSheet_v4";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("sheetids", sheetids);
        post(params, callback);
    }

    public static void removeChildrenSheet(String sheetids, HttpCallback<GyBaseResponse> callback) {
        final String cmd = "removeChildrenSheet_v4";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("sheetids", sheetids);
        post(params, callback);
    }

    /**
     * Blocking version of getSongZimuList that returns the parsed caption list to the caller on
     * this thread.
     */
    public static MooerSongCaptionListResponse getSongCaptions(String songId) {
        final String cmd = "getSongZimuList_v4";
        String url = baseUrl + cmd;
        HashMap<String, String> params = new HashMap<String, String>();
        addAuthParams(params);
        params.put("songid", songId);
        MooerSongCaptionListResponse resp = HttpUtils.getInstance().getData(url, params, MooerSongCaptionListResponse.class, true);
        return resp;
    }

    public static void getHotwords(int nowPage, int pageCount, HttpCallback<HotWorkResponse> callback) {
        final String cmd = "getSongHotwordList_v4";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("nowpage", nowPage);
        params.put("onepagecount", pageCount);
        post(params, callback);
    }

    /**
     * Caching is requested only for page 1. nowPage 1 gives cache true under
     * "stu_getChildrenSongSheetList_v41", while nowPage 2 gives cache false under
     * "stu_getChildrenSongSheetList_v42".
     */
    public static void getChildrenSongSheets(final int nowPage, final int pageCount, HttpCallback<MooerSheepListResponse> callback) {
        final String cmd = "getChildrenSongSheetList_v4";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("nowpage", nowPage);
        params.put("onepagecount", pageCount);
        postWithCache(params, callback, createCacheParams(params.getCommand() + nowPage, nowPage == 1));
    }

    public static void getSheetSongList(String sheetId, HttpCallback<MooerSongListResponse> callback) {
        final String cmd = "getSheetSongList_v4";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("sheetid", sheetId);
        // Keyed per sheet: sheetId "7" gives "stu_getSheetSongList_v47", the same name
        // loadCachedJson builds from the key "getSheetSongList_v47".
        postWithCache(params, callback, createCacheParams(params.getCommand() + sheetId, true));
    }

    public static void getSongZimuList(String songId, HttpCallback<MooerSongCaptionListResponse> callback) {
        final String cmd = "getSongZimuList_v4";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("songid", songId);
        postWithCache(params, callback, createCacheParams(params.getCommand() + songId, true));
    }

    /**
     * Sends the same command, fields and cache settings as getSongZimuList.
     */
    public static void getSongZimuListCached(String songId, HttpCallback<MooerSongCaptionListResponse> callback) {
        final String cmd = "getSongZimuList_v4";
        HttpRequestParams params = new HttpRequestParams(cmd);
        params.put("songid", songId);
        postWithCache(params, callback, createCacheParams(params.getCommand() + songId, true));
    }

}
