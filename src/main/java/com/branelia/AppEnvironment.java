/*
 * Gathers package, device and screen facts into static fields at startup, then builds cache
 * directory and file paths from them. initEnvironment must run before any path getter, because
 * every getter starts from CACHE_PATH or SD_PATH, and only initCachePath assigns those. Every
 * directory getter except getOldVideosCacheDir creates its folder if it is missing. The file-path
 * helpers create only the parent folder, never the file. User-private folders are keyed by the
 * current user's id, read on each call, so the same getter returns a different folder after the
 * user changes.
 */
package com.branelia;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.branelia.network.model.HDUserModel;
import com.branelia.utility.HDViewAdaptUtils;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.GyLog;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AppEnvironment {

    /**
     * This constant is separate from AppConst.DEBUG, and the logging in initEnvironment checks the
     * AppConst switch, not this one.
     */
    public static final boolean DEBUG = false;

    public static String VERSION_NAME;  // 软件版本名，即 version name
    public static int VERSION_CODE;// 软件版本号，即 version code
    public static String PACKAGE_NAME;// 软件包名
    public static String MAC_ADDRESS;// 设备的MAC ADDRESS地址
    public static String DEVICEID;//手机的唯一id
    public static String CHANNEL;// 渠道ID
    public static int SCREEN_WIDTH;// 屏幕宽度
    public static int SCREEN_HEIGHT;// 屏幕高度
    public static float SCREEN_DENSITY;// 屏幕的像素密度   具体可识别dpi的像素数目 例如：320x480的密度为1.5，240x320的密度为1，120x160的密度为0.75
    public static int SCREEN_DENSITY_DPI;// 每英尺代表的像素数量，Dot Per Inch 例如：320x480的密度为240，240x320的密度为160，120x160的密度为120
    public static float SCREEN_SCALE_DENSITY;//字体密度  与density相同

    public static final String PATH_ROOT = File.separator + "branelia" + File.separator;
    public static String SD_PATH; // sd卡保存绘本游戏路径
    public static String CACHE_PATH; // 存放通用缓存文件的路径
    /**
     * These two are set once when the class loads, before initEnvironment runs, because they need
     * no Context.
     */
    public static final String DEVICE_NAME = AppEnvironmentUtils.getDeviceName(); //设备型号 Optional[TCL i718M]
    public static final String OS_NAME = AppEnvironmentUtils.getOsName(); //系统版本 5.0.2

    public static String ISUPDATE;
    public static int videoWidth;// 视频通话的视频宽度
    public static int videoHeight;// 视频通话的视频高度
    /**
     * Stays 1 until initEnvironment replaces it with the px_1 dimension resource converted to
     * pixels.
     */
    public static float ADAPTER_SCALE = 1f;

    public static void initEnvironment(Context context) {
        VERSION_NAME = AppEnvironmentUtils.getVersionName(context);
        VERSION_CODE = AppEnvironmentUtils.getVersionCode(context);
        PACKAGE_NAME = AppEnvironmentUtils.getPackageName(context);
        MAC_ADDRESS = AppEnvironmentUtils.getLocalMacAddress(context);
        DEVICEID = AppEnvironmentUtils.getDeviceId(context);

        //屏幕宽度和高度不应该跟方向有关，由大到小为height，width，
        SCREEN_WIDTH = AppEnvironmentUtils.getScreenWidth(context);
        SCREEN_HEIGHT = AppEnvironmentUtils.getScreenHeight(context);
        SCREEN_DENSITY = AppEnvironmentUtils.getDensity(context);
        SCREEN_DENSITY_DPI = AppEnvironmentUtils.getDensityDpi(context);
        SCREEN_SCALE_DENSITY = AppEnvironmentUtils.getScaleDensity(context);
        ADAPTER_SCALE = context.getResources().getDimension(R.dimen.px_1);

        // Puts width and height in portrait order whatever the current orientation, so
        // SCREEN_WIDTH holds the shorter side. For example, a landscape reading of 1920x1080 is
        // stored as width 1080 and height 1920.
        if (SCREEN_WIDTH > SCREEN_HEIGHT) {
            int t = SCREEN_WIDTH;
            SCREEN_WIDTH = SCREEN_HEIGHT;
            SCREEN_HEIGHT = t;
        }

        CHANNEL = context.getString(R.string.app_channel);

        // Replaces the resource value just read. The channel comes from an APK entry name, and the
        // code falls back to "5" when no matching entry gives one.
        CHANNEL = getChannelFromApk(context, "gychannel");
        if (TextUtils.isEmpty(CHANNEL)) {
            CHANNEL = "5";
        }

        // Path getters called before this line would concatenate a null CACHE_PATH or SD_PATH and
        // return paths beginning with the text null.
        initCachePath(context);

        // AppConst.DEBUG is mutable, so setting it before this method runs enables the dump.
        if (AppConst.DEBUG) {//如果是调试模式，打印一些环境参数
            GyLog.d("------------------------------- initEnvironment -------------------------------");
            GyLog.d("----------VERSION_NAME:" + VERSION_NAME);
            GyLog.d("----------VERSION_CODE:" + VERSION_CODE);
            GyLog.d("----------PACKAGE_NAME:" + PACKAGE_NAME);
            GyLog.d("----------MAC_ADDRESS:" + MAC_ADDRESS);
            GyLog.d("----------DEVICEID:" + DEVICEID);
            GyLog.d("----------CHANNEL:" + CHANNEL);
            GyLog.d("----------SCREEN_WIDTH:" + SCREEN_WIDTH);
            GyLog.d("----------SCREEN_HEIGHT:" + SCREEN_HEIGHT);
            GyLog.d("----------SCREEN_DENSITY:" + SCREEN_DENSITY);
            GyLog.d("----------SCREEN_DENSITY_DPI:" + SCREEN_DENSITY_DPI);
            GyLog.d("----------SCREEN_SCALE_DENSITY:" + SCREEN_SCALE_DENSITY);
            GyLog.d("----------Build.MANUFACTURER:" + Build.MANUFACTURER);
            GyLog.d("----------Build.MODEL:" + Build.MODEL);
            GyLog.d("----------Build.VERSION.RELEASE:" + Build.VERSION.RELEASE);
            float dimen_type = context.getResources().getDimension(R.dimen.dimen_type);
            GyLog.d("----------dimen_type:" + dimen_type);
            float px_1 = context.getResources().getDimension(R.dimen.px_1);
            GyLog.d("----------1px model link:" + px_1);
            GyLog.d("----------HDViewAdaptUtils.getScaleX()=" + HDViewAdaptUtils.getScaleX());
            GyLog.d("----------HDViewAdaptUtils.getScaleY()=" + HDViewAdaptUtils.getScaleY());
            GyLog.d("CACHE_PATH=" + CACHE_PATH);
            GyLog.d("SD_PATH   =" + SD_PATH);
            GyLog.d("------------------------------- initEnvironment END!---------------------------");
        }

    }

    /**
     * 从apk包里面获取渠道号
     */
    private static String getChannelFromApk(Context context, String channelPrefix) {
        //从apk包中获取
        ApplicationInfo appinfo = context.getApplicationInfo();
        // Opens the installed APK as a zip archive and checks only entry names, never entry
        // contents.
        String sourceDir = appinfo.sourceDir;
        //注意这里：默认放在meta-inf/里， 所以需要再拼接一下
        String key = "META-INF/" + channelPrefix;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // The first matching entry wins. If several entries share the prefix, the order of
                // entries in the archive decides which one is used.
                if (entryName.startsWith(key)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            // A read failure is only printed; ret stays empty, so the method returns an empty
            // channel.
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The channel is everything after the first underscore. For an entry named
        // META-INF/gychannel_abc_1, the first part has length 18, so substring(19) gives abc_1. An
        // empty ret, or a name with no text after an underscore, splits into one element and
        // yields an empty string.
        String[] split = ret.split("_");
        String channel_name = "";
        if (split != null && split.length >= 2) {
            channel_name = ret.substring(split[0].length() + 1);
        }

        return channel_name;
    }

    /**
     * Uses the external app cache when storage is mounted and getExternalCacheDir succeeds;
     * otherwise it uses internal cache. The first getExternalCacheDir call may create the folder.
     * SD_PATH is set only on the external branch and otherwise copies CACHE_PATH, so both fields
     * are non-null afterwards.
     */
    private static void initCachePath(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && getExternalCacheDir(context) != null) {
            /*SD卡绝对路径: /storage/emulated/0/Android/data/com.branelia/cache/
             * 该目录在SD卡的应用程序专用缓存数据存储目录。
             * 当SD卡存在，并且应用程序在SD卡上有相应的存储空间时，存储大容量数据，如：图片、视频、数据更新包、绘本等
             * 空间不足时或者应用程序被卸载后，会被自动删除，不至于SD卡上累计太多垃圾文件。
             */

            CACHE_PATH = getExternalCacheDir(context).getAbsolutePath();
            // SD_PATH names a fixed guagua/data folder at the external storage root rather than
            // the app cache. Unlike CACHE_PATH, this folder is not created here.
            File dirFile = new File(new File(Environment.getExternalStorageDirectory(), "guagua"), "data");
            if (dirFile != null) {
                SD_PATH = dirFile.getAbsolutePath();
            }

            File rootFile = new File(CACHE_PATH);
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
        } else {
            CACHE_PATH = context.getCacheDir().getAbsolutePath();
        }

        if (SD_PATH == null) {
            SD_PATH = CACHE_PATH;
        }
    }

    /**
     * When the platform reports no external cache folder, builds the usual
     * Android/data/<package>/cache path by hand. makeNoMedia returns true on failure, which is why
     * a true result returns null here.
     */
    protected static File getExternalCacheDir(Context context) {
        File dataDir = context.getExternalCacheDir();
        if (dataDir == null) {

            //使用自己的对象代替
            final File dir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
            File cacheDir = new File(new File(dir, context.getPackageName()), "cache");

            GyLog.d("AppEnvironment getExternalCacheDir:" + cacheDir.getAbsolutePath());
            if (makeNoMedia(cacheDir)) {
                return null;
            }

            dataDir = cacheDir;
        } else {
            if (makeNoMedia(dataDir)) {
                return null;
            }
        }
        return dataDir;
    }

    /**
     * Returns true only when the folder is missing and mkdirs fails. The .nomedia marker is
     * written only into a newly created folder, and failing to write it still returns false.
     */
    protected static boolean makeNoMedia(File cacheDir) {
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                //当SD卡存在或者SD卡可读写 时才可以创建cache目录
                GyLog.d("Unable to create external cache directory");
                return true;
            }
            try {
                new File(cacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                //在SD卡cache目录中创建.nomedia文件
                GyLog.d("Can't create \".nomedia\" file in application external cache directory");
            }
        }

        return false;
    }

    /**
     * Uses uid "0" when no user is logged in, so every logged-out session shares one folder.
     */
    private static String getPrivateCacheDir() {

        String dirPath;

        HDUserModel user = AppParams.getInstance().getCurrentUser();
        String uid = user == null ? "0" : String.valueOf(user.userId);

        // 创建私有缓存路径
        dirPath = CACHE_PATH + "/" + uid;
        createDir(dirPath);

        return dirPath;
    }

    public static String getPrivateCacheDir(long uid) {

        String dirPath;

        // 创建私有缓存路径
        dirPath = CACHE_PATH + "/" + uid;
        createDir(dirPath);

        return dirPath;
    }

    public static String getImgsCacheDir() {

        String dirPath;

        // 创建保存图片缓存路径
        dirPath = CACHE_PATH + "/imgs/";
        createDir(dirPath);

        return dirPath;
    }

    public static String getVideosCacheDir() {

        String dirPath;

        // 创建保存视频缓存路径
        dirPath = CACHE_PATH + "/videos/";
        createDir(dirPath);

        return dirPath;
    }

    /**
     * Unlike the other getters, this one creates nothing and builds on SD_PATH, which equals
     * CACHE_PATH when external storage was unavailable.
     */
    public static String getOldVideosCacheDir() {//guagua/videos
        String dirPath = SD_PATH + "/videos/";
        return dirPath;
    }

    public static String getMp3CacheDir() {

        String dirPath;

        // 创建保存mp3文件缓存路径
        dirPath = CACHE_PATH + "/mp3/";
        createDir(dirPath);

        return dirPath;
    }

    public static String getWordMp3CacheDir() {

        String dirPath;

        // 创建保存单词mp3文件缓存路径
        dirPath = CACHE_PATH + "/wordMp3/";
        createDir(dirPath);

        return dirPath;
    }

    public static String getGrammarsCacheDir() {

        String dirPath;

        // 创建保存语音识别gram文件缓存路径
        dirPath = CACHE_PATH + "/grams/";
        createDir(dirPath);

        return dirPath;
    }

    public static String getPronounceDir() {

        String dirPath;

        // 创建保存发音文件缓存路径
        dirPath = CACHE_PATH + "/pronounces/";
        createDir(dirPath);

        return dirPath;
    }

    public static String getCommonFileDir() {
        String dirPath;
        // 创建文件缓存路径
        dirPath = CACHE_PATH + "/files/";
        createDir(dirPath);

        return dirPath;
    }

    public static String getSongDir() {
        String dirPath;
        // 创建歌曲缓存路径
        dirPath = CACHE_PATH + "/songs/";
        createDir(dirPath);

        return dirPath;
    }

    public static String getStudyRecordVoiceDir() {
        String dirPath;
        // 创建课堂录音文件缓存路径
        dirPath = CACHE_PATH + "/studyRecordVoice/";
        createDir(dirPath);

        return dirPath;
    }

    /**
     * Private subfolders stack two levels. For user 42 this gives CACHE_PATH/42/json/, creating
     * both levels if they are missing.
     */
    public static String getJsonCacheDir() {

        String dirPath;

        // 创建保存json文件私有缓存路径
        dirPath = getPrivateCacheDir() + "/json/";
        createDir(dirPath);

        return dirPath;
    }

    public static String getRecordVoiceDir() {

        String dirPath;

        // 创建保存语音评测录音文件私有缓存路径
        dirPath = getPrivateCacheDir() + "/voice/";
        createDir(dirPath);

        return dirPath;
    }

    public static String getSceneInfoDir() {

        String dirPath;

        // 创建保存场景信息文件私有缓存路径
        dirPath = getPrivateCacheDir() + "/scene/";
        createDir(dirPath);

        return dirPath;
    }

    public static String getLessonStudyProgressInfoDir() {
        String dirPath;

        // 创建保存课程学习进度文件私有缓存路径
        dirPath = getPrivateCacheDir() + "/lesson/";
        createDir(dirPath);
        return dirPath;
    }

    /**
     * Returns a file path, not a folder; only the db parent folder is created here.
     */
    public static String getGrammarsDbFilePath() {
        String dirPath;
        // 创建语音识别grams数据库文件路径
        dirPath = CACHE_PATH + "/db/grammars_db";
        createDir(CACHE_PATH + "/db/");
        return dirPath;
    }

    /**
     * A failed mkdirs is not reported, so callers get the path even when the folder could not be
     * made.
     */
    private static void createDir(String path) {
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
    }

    /**
     * 获取绘本游戏录制音频路径
     */
    public static String getPcmRecordVoicePath(long sceneId, String lessonId, int captionsIndex) {
        // For scene 7, lesson "L3" and index 2, this gives the voice folder plus 7-L3-2.pcm. A
        // null lessonId becomes the text null.
        StringBuffer sb = new StringBuffer();
        sb.append(AppEnvironment.getRecordVoiceDir());
        sb.append(String.valueOf(sceneId)).append("-");
        sb.append(String.valueOf(lessonId)).append("-");
        sb.append(captionsIndex);
        sb.append(".pcm");
        return sb.toString();
    }

    /**
     * 获取绘本游戏信息文件
     */
    public static String getSceneInfoPath(long sceneId, int sceneCategory) {
        StringBuffer sb = new StringBuffer();
        sb.append(AppEnvironment.getSceneInfoDir());
        sb.append("/");
        sb.append(String.valueOf(sceneId)).append("-");
        sb.append(String.valueOf(sceneCategory));
        sb.append(".dat");
        return sb.toString();
    }

    /**
     * 获取课程详情文件
     */
    public static String getLessonDetailInfoPath(long sceneId, int sceneCategory, String lessonId) {
        // The two overloads name the same ids differently, 7-1-L3.dat here versus 7-L3.dat below,
        // so a file saved through one is not found through the other.
        StringBuffer sb = new StringBuffer();
        sb.append(AppEnvironment.getLessonStudyProgressInfoDir());
        sb.append("/");
        sb.append(String.valueOf(sceneId)).append("-");
        sb.append(String.valueOf(sceneCategory)).append("-");
        sb.append(String.valueOf(lessonId));
        sb.append(".dat");
        return sb.toString();

    }

    /**
     * 获取课程详情文件
     */
    public static String getLessonDetailInfoPath(long sceneId, String lessonId) {
        StringBuffer sb = new StringBuffer();
        sb.append(AppEnvironment.getLessonStudyProgressInfoDir());
        sb.append("/");
        sb.append(String.valueOf(sceneId)).append("-");
        sb.append(String.valueOf(lessonId));
        sb.append(".dat");
        return sb.toString();

    }

    /**
     * 获取绘本游戏信息文件,适用与绘本讲解和绘本朗读
     */
    public static String getSceneInfoPath(long sceneId) {
        // Leaves a dash before the extension, so scene 7 maps to 7-.dat, distinct from the 7-1.dat
        // form of the two-argument overload.
        StringBuffer sb = new StringBuffer();
        sb.append(AppEnvironment.getSceneInfoDir());
        sb.append("/");
        sb.append(String.valueOf(sceneId)).append("-");
        sb.append(".dat");
        return sb.toString();
    }
}
