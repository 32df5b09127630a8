/*
 * Resolves where a study-record voice file from a URL is stored, and empties that directory on
 * clear.
 */
package com.branelia.manager;

import android.text.TextUtils;

import com.branelia.AppEnvironment;
import com.branelia.util.FileUtils;

public class StudyRecordVoiceManager extends BaseFileCacheManager {
    private static StudyRecordVoiceManager instance = new StudyRecordVoiceManager();

    private StudyRecordVoiceManager() {
    }

    public static StudyRecordVoiceManager getInstance() {
        return instance;
    }

    public String getStudyRecordVoiceFilePath(String url) {
        // The cut starts at the last slash and keeps it, so a URL ending in "/rec/a1.amr" gives
        // "/a1.amr", which is appended straight to the directory.
        String fileName = url.substring(url.lastIndexOf("/"));
        if(TextUtils.isEmpty(fileName)) {
            return null;
        }
        return AppEnvironment.getStudyRecordVoiceDir() + fileName;
    }

    @Override
    public int clear() {
        // Returns whatever FileUtils.clearPath reports for the voice directory.
        return FileUtils.clearPath(AppEnvironment.getStudyRecordVoiceDir());
    }
}
