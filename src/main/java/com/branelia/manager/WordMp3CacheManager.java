/*
 * Queues text-to-speech MP3 downloads for the words in caption text and looks them up in the word
 * cache directory. The two model overloads split each caption on spaces and keep the tokens
 * EnglishWordChecker accepts. Each kept token goes to cacheWordMp3(String), which builds the
 * speech URL from ttsUrl. It queues a DownloadFileManager task only when no cache file exists for
 * that URL.
 */
package com.branelia.manager;

import android.os.SystemClock;
import android.text.TextUtils;

import com.branelia.AppEnvironment;
import com.branelia.preload.CacheFileNames;
import com.branelia.util.EnglishWordChecker;
import com.branelia.util.FileUtils;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.response.HDSceneInfoResponse;
import com.cyrerex.lib.utils.GyLog;

public class WordMp3CacheManager extends BaseFileCacheManager {
    private static WordMp3CacheManager instance = new WordMp3CacheManager();
    /** The TTS service's address, "*" standing for the words; a runtime setting like BaseApi.baseUrl. */
    public static String ttsUrl = "http://fanyi.baidu.com/gettts?lan=en&text=*&spd=2&source=web";

    private WordMp3CacheManager() {
    }

    public static WordMp3CacheManager getInstance() {
        return instance;
    }

    public void cacheWordMp3(HDSceneInfoResponse sceneInfoResponse) {
        long start = SystemClock.uptimeMillis();
        GyLog.d("WordMp3CacheManager cacheWordMp3 sceneInfoResponse start...");
        if (sceneInfoResponse != null && sceneInfoResponse.hdCaptionModels != null) {
            for (HDCaptionModel model : sceneInfoResponse.hdCaptionModels) {
                // Splitting is on single spaces only, so punctuation attached to a token stays
                // with it and is left to EnglishWordChecker to accept or reject.
                String[] words = model.getContent().split(" ");
                for (String word : words) {
                    if (EnglishWordChecker.isEnglishWord(word)) {
                        cacheWordMp3(word);
                    }
                }
            }
        }
        GyLog.d("WordMp3CacheManager cacheWordMp3 sceneInfoResponse end! use time:" + (SystemClock.uptimeMillis() - start));
    }

    /**
     * Same walk as the scene overload but over a lesson's captions; the elapsed time is logged for
     * each call.
     */
    public void cacheWordMp3(HDLessonInfoModel lessonInfoModel) {
        long start = SystemClock.uptimeMillis();
        GyLog.d("WordMp3CacheManager cacheWordMp3 lessonInfoModel start...");
        if (lessonInfoModel != null && lessonInfoModel.hdCaptionModels != null) {
            for (HDCaptionModel model : lessonInfoModel.hdCaptionModels) {
                String[] words = model.getContent().split(" ");
                for (String word : words) {
                    if (EnglishWordChecker.isEnglishWord(word)) {
                        cacheWordMp3(word);
                    }
                }
            }
        }
        GyLog.d("WordMp3CacheManager cacheWordMp3 lessonInfoModel end! use time:" + (SystemClock.uptimeMillis() - start));
    }

    public void cacheWordMp3(String word) {
        String url = getUrl(word);
        // The cache file name comes from the full URL, so a word whose file already exists is
        // skipped.
        String filePath = CacheFileNames.getCacheFilePath(AppEnvironment.getWordMp3CacheDir(), url);
        if (!FileUtils.fileExists(filePath)) {
            DownloadFileManager.getInstance().addTask(AppEnvironment.getWordMp3CacheDir(), url);
        }
    }

    public String getUrl(String word) {
        // Each "*" in ttsUrl becomes the escaped word, e.g. "good morning" turns into
        // "good%20morning".
        return ttsUrl.replace("*", formatWords(word));
    }

    public String getLocalPath(String word) {
        // Keys the lookup by the string passed in, not by its URL, and returns null when no such
        // file exists.
        String localPath = CacheFileNames.getCacheFilePath(AppEnvironment.getWordMp3CacheDir(), word);
        if(!FileUtils.fileExists(localPath)) {
            return null;
        }

        return localPath;
    }

    private static String formatWords(String word) {
        if (!TextUtils.isEmpty(word)) {
            // Spaces are escaped and newlines removed; a null or empty word is returned unchanged.
            word = word.replaceAll(" ", "%20");
            word = word.replaceAll("\n", "");
        }
        return word;
    }

    @Override
    public int clear() {
        return 0;
    }
}
