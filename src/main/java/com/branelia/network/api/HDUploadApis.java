/*
 * Uploads recorded speech synchronously in two variants, one posting to saveStuVoice_v2 and one to
 * sendTVSoundRecord_v2. Each converts the PCM recording to AMR and Base64-encodes the AMR bytes.
 * It then sends the bytes with the scene, lesson, caption and score fields to its path on
 * SERVER_URL through HttpUtils, and maps the outcome to 1, 2 or 3. Both block the calling thread
 * until the response returns. They delete the PCM and AMR files on success or on conversion
 * failure, but leave them on disk when the upload fails.
 */
package com.branelia.network.api;

import android.text.TextUtils;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.upload.UploadAudioTask;
import com.branelia.upload.UploadTVAudioTask;
import com.branelia.util.AudioUtil;
import com.branelia.util.FileUtils;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.utils.Base64;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.HttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

public class HDUploadApis extends GyBaseApis {

    /**
     * @return 1 success, 2 failed to upload, 3 failed to convert
     */
    public static int uploadAsrAudioSync(UploadAudioTask uploadAudioTask) {
        String filename = uploadAudioTask.filename;
        String audioStr = null;
        String amrfileName = null;
        try {
            // The AMR name comes from swapping the extension, so rec.pcm becomes rec.amr. The file
            // is read from that name right after convertPcmToAmr, so the converted output is
            // expected beside the original.
            amrfileName = filename.replace(".pcm", ".amr");
            AudioUtil.convertPcmToAmr(filename);
            File file = new File(amrfileName);
            GyLog.d("HttpUtils uploadAsrAudioSync() fileLength:" + file.length() + ", " + file.getName());
            // The whole AMR file is read into one array sized from its length, so the file must
            // fit in an int-sized buffer.
            byte[] bytes = new byte[(int) file.length()];
            FileInputStream fis = new FileInputStream(file);
            fis.read(bytes);
            fis.close();
            audioStr = Base64.encodeBytes(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during conversion, reading or encoding removes both files and returns
            // 3, so that recording is gone afterwards.
            FileUtils.deleteFile(amrfileName);
            FileUtils.deleteFile(filename);
            return 3;
        }

        String url = SERVER_URL + "saveStuVoice_v2";
        HashMap<String, String> map = new HashMap<String, String>();
        // Common parameters go in first, so any task field put afterwards under the same key
        // replaces them.
        addCommonParams(map);
        map.put("sceneid", String.valueOf(uploadAudioTask.sceneId));
        map.put("lessonid", String.valueOf(uploadAudioTask.lessonId));
        map.put("subtitle", String.valueOf(uploadAudioTask.caption));
        map.put("score", String.valueOf(uploadAudioTask.score));
        map.put("voice", audioStr);

        map.put("wordscore", uploadAudioTask.wordScore);
        String responseString = HttpUtils.getInstance().getData(url, map);

        if (!TextUtils.isEmpty(responseString)) {
            GyBaseResponse response = GsonHelper.getGson().fromJson(responseString, GyBaseResponse.class);
            // Here any body that parses to a non-null object counts as success, whatever its flag.
            // The files are deleted only on this path.
            if (response != null) {
                FileUtils.deleteFile(amrfileName);
                FileUtils.deleteFile(filename);
                return 1;
            }
        }

        // An empty body or one that parses to null returns 2 and leaves both files on disk.
        return 2;
    }



    /**
     * @return 1 success, 2 failed to upload, 3 failed to convert
     */
    public static int uploadTVAsrAudioSync(UploadTVAudioTask uploadAudioTask) {
        String filename = uploadAudioTask.filename;
        String audioStr = null;
        String amrfileName = null;
        try {
            amrfileName = filename.replace(".pcm", ".amr");
            AudioUtil.convertPcmToAmr(filename);
            File file = new File(amrfileName);
            GyLog.d("HttpUtils uploadAsrAudioSync() fileLength:" + file.length() + ", " + file.getName());
            byte[] bytes = new byte[(int) file.length()];
            FileInputStream fis = new FileInputStream(file);
            fis.read(bytes);
            fis.close();
            audioStr = Base64.encodeBytes(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.deleteFile(amrfileName);
            FileUtils.deleteFile(filename);
            return 3;
        }


        String url = SERVER_URL + "sendTVSoundRecord_v2";
        HashMap<String, String> map = new HashMap<String, String>();
        addCommonParams(map);
        map.put("sceneid", String.valueOf(uploadAudioTask.sceneId));
        map.put("lessonid", String.valueOf(uploadAudioTask.lessonId));
        map.put("subtitle", String.valueOf(uploadAudioTask.caption));
        map.put("score", String.valueOf(uploadAudioTask.score));
        // The TV variant adds level and posts to its own path; otherwise the map matches
        // uploadAsrAudioSync.
        map.put("level", String.valueOf(uploadAudioTask.level));
        map.put("voice", audioStr);

        map.put("wordscore", uploadAudioTask.wordScore);
        String responseString = HttpUtils.getInstance().getData(url, map);

        if (!TextUtils.isEmpty(responseString)) {
            GyBaseResponse response = GsonHelper.getGson().fromJson(responseString, GyBaseResponse.class);
            // Unlike uploadAsrAudioSync, success here also requires flag 0; any other flag falls
            // through to 2 and keeps the files.
            if (response != null &&response.flag==0) {
                FileUtils.deleteFile(amrfileName);
                FileUtils.deleteFile(filename);
                return 1;
            }
        }

        return 2;
    }



}
