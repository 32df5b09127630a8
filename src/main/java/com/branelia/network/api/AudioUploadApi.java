/*
 * Uploads a recorded PCM clip for either of two recording flows. Each method converts the clip to
 * AMR, reads the AMR bytes into memory, Base64-encodes them and posts them with auth fields and
 * the task's scene, lesson, caption and score values. Both calls block on HttpUtils and return a
 * status code instead of using callbacks. The local PCM and AMR files are deleted when the file
 * step fails or the upload succeeds, and are kept when the request fails.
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

public class AudioUploadApi extends BaseApi {

    // Returns 1 when uploaded, 2 when the request failed, 3 when the audio file could not be read.
    public static int uploadAsrAudio(UploadAudioTask uploadTask) {
        // Stays 0 until the response check below, and every outcome other than 1 is turned into 2,
        // so 0 is never returned.
        int result = 0;
        String fileName = uploadTask.filename;
        String amrFileName = null;
        String base64Sound;
        try {
            // String.replace swaps every occurrence, so "rec.pcm" becomes "rec.amr"; a name
            // without ".pcm" comes back unchanged, and both paths then name the same file.
            amrFileName = fileName.replace(".pcm", ".amr");
            AudioUtil.convertPcmToAmr(fileName);

            File file = new File(amrFileName);
            GyLog.d("HttpUtils uploadAsrAudioSync() fileLength:" + file.length() + ", " + file.getName());
            // The whole AMR file is held in one array sized from its length, so a zero-length file
            // yields an empty payload.
            byte[] soundBuf = new byte[(int) file.length()];

            FileInputStream inputStream = new FileInputStream(file);
            inputStream.read(soundBuf);
            inputStream.close();
            base64Sound = Base64.encodeBytes(soundBuf);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed conversion or read removes both paths before returning 3; amrFileName is
            // still null here if fileName itself was null, because replace threw first.
            FileUtils.deleteFile(amrFileName);
            FileUtils.deleteFile(fileName);
            return 3;
        }

        String url = baseUrl + "saveStuVoice_v2";
        HashMap<String, String> params = new HashMap<String, String>();
        addAuthParams(params);
        params.put("sceneid", String.valueOf(uploadTask.sceneId));
        params.put("lessonid", String.valueOf(uploadTask.lessonId));
        params.put("subtitle", String.valueOf(uploadTask.caption));
        params.put("score", String.valueOf(uploadTask.score));
        params.put("voice", base64Sound);
        params.put("wordscore", uploadTask.wordScore);
        // Runs on the calling thread and returns the raw body as text; the isEmpty check below
        // treats null and "" alike.
        String resp = HttpUtils.getInstance().getData(url, params);
        if (!TextUtils.isEmpty(resp)) {
            GyBaseResponse response = GsonHelper.getGson().fromJson(resp, GyBaseResponse.class);
            // Any body that parses to a response object counts as success here, whatever its flag;
            // uploadTvAudio also requires flag 0.
            if (response != null) {
                result = 1;
                FileUtils.deleteFile(amrFileName);
                FileUtils.deleteFile(fileName);
            }
        }
        // Both files stay on disk for result 2, so the clip survives a failed request.
        if (result != 1) {
            result = 2;
        }
        return result;
    }

    // Returns 1 when uploaded and accepted, 2 when the request failed, 3 when the audio file could not be read.
    public static int uploadTvAudio(UploadTVAudioTask task) {
        int result = 0;
        String fileName = task.filename;
        String amrFileName = null;
        String base64Sound;
        try {
            amrFileName = fileName.replace(".pcm", ".amr");
            AudioUtil.convertPcmToAmr(fileName);

            File file = new File(amrFileName);
            GyLog.d("HttpUtils uploadAsrAudioSync() fileLength:" + file.length() + ", " + file.getName());
            byte[] soundBuf = new byte[(int) file.length()];

            FileInputStream inputStream = new FileInputStream(file);
            inputStream.read(soundBuf);
            inputStream.close();
            base64Sound = Base64.encodeBytes(soundBuf);
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.deleteFile(amrFileName);
            FileUtils.deleteFile(fileName);
            return 3;
        }

        String url = baseUrl + "sendTVSoundRecord_v2";
        HashMap<String, String> params = new HashMap<String, String>();
        addAuthParams(params);
        params.put("sceneid", String.valueOf(task.sceneId));
        params.put("lessonid", String.valueOf(task.lessonId));
        params.put("subtitle", String.valueOf(task.caption));
        params.put("score", String.valueOf(task.score));
        // Only the TV upload sends the task's level.
        params.put("level", String.valueOf(task.level));
        params.put("voice", base64Sound);
        params.put("wordscore", task.wordScore);
        String resp = HttpUtils.getInstance().getData(url, params);
        if (!TextUtils.isEmpty(resp)) {
            GyBaseResponse response = GsonHelper.getGson().fromJson(resp, GyBaseResponse.class);
            // A TV upload succeeds only when the parsed flag is 0; any other flag, an empty body
            // or a null parse gives 2 and keeps both files.
            if (response != null && response.flag == 0) {
                result = 1;
                FileUtils.deleteFile(amrFileName);
                FileUtils.deleteFile(fileName);
            }
        }
        if (result != 1) {
            result = 2;
        }
        return result;
    }
}
