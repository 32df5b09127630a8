package com.branelia;

/**
 * The app's settings under the names the newer code reads. Settings that AppConst already holds
 * (DEBUG, SERVER_URL, PAY_DEBUG, TTS_ENABLE, VIDEO_CACHE...) are inherited from it, so each
 * setting has one copy.
 */
public class AppConfig extends AppConst {
    public static boolean liteMode = false; //精简模式：场景信息缺失时不下载
    public static boolean testMode = false; //测试模式
    public static boolean HD_SHOW_CAPTION = true; //显示字幕
}
