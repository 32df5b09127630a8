/*
 * Holds the app-wide switches, request codes, storage keys, screen-to-screen extra keys, broadcast
 * actions and size limits that other classes read by name. The non-final booleans and SERVER_URL
 * can be reassigned while the app runs, and since every field is static, a change is seen by every
 * reader in the process. The final fields are compile-time constants, so Java copies their values
 * into each class that uses them, and changing one means rebuilding those classes. AppEnvironment
 * checks DEBUG from here to decide whether to log the environment values it gathers.
 */
package com.branelia;

public class AppConst {

    //application属性
    public static boolean DEBUG = false;
    /**
     * The feature switches from here down are plain static fields, not constants, so code can flip
     * them at run time. Nothing in this class resets them, so they keep their values until the
     * process ends.
     */
    public static boolean SHOW_ASR_TEST = false;//显示语音评测界面，开发测试用
    public static boolean PAY_DEBUG = false;//支付调试
    public static boolean SKIP_EXTRACTIVEREAD = false; //跳过朗读界面
    public static boolean QRCODE_PAY = false;  //微信扫码支付
    public static boolean ENABLE_TUTOR = true;  //引导（虚拟游戏老师）
    public static boolean TTS_ENABLE = true;  //是否打开TTS功能
    public static boolean NETWORD_VIDEO = true;    //是否开启流视频
    public static boolean SPEAK_FULL_CAPTIONS = false;    //是否播放全句模式
    public static boolean VIDEO_CACHE = true;    //是否开启视频缓存
    public static boolean VIDEO_SCALE = true;    //是否开启视频缩放

    /**
     * Unlike the switches above, these three flags are final, so branches guarded by them are
     * fixed at build time and cannot be toggled from code.
     */
    public static final boolean CONTET_VERSION = false; //是否公开版
    public static final boolean CRACH_LOG = false;    //是否获取崩溃Log，公开版不用打开。内部测试版可以打开，方便查找crash
    public static final boolean DEBUG_FOR_ME = false;

    /**
     * Starts out equal to OFFICE_SERVER_URL but, being non-final, can be repointed at run time.
     * TEST_SERVER_URL differs in host and also adds an extra path segment. All three end with a
     * slash, so a relative path appended to one should not start with another slash.
     */
    public static String SERVER_URL = "http://203.0.113.10:8089/"; //服务器地址
    public static final String OFFICE_SERVER_URL = "http://203.0.113.10:8089/"; //官方服务器地址
    public static final String TEST_SERVER_URL = "http://203.0.113.20:8089/guagua/"; //测试服务器地址

    public static final int APP_PLATFORM = 2;  //1iPhone，2android，3iPad，4android-pad

    /**
     * Request identifiers take the values 10000 to 10012 with no repeats, with
     * REQUEST_TTS_DATA_CHECK_CODE filling 10002 further down. A new code must avoid every value
     * already used here, or two requests would share one identifier.
     */
    public static final int REQUEST_REGIST = 10001; // 注册request标识
    public static final int REQUEST_THIRD_LOGIN = 10000; // 第三方登陆request标识
    public static final int REQUEST_RECOGNIZE_SPEECH = 10003; //语音识别request标识
    public static final int REQUEST_PICK_ALBUM_PHOTO = 10004; //选择相册图片request标识
    public static final int REQUEST_PICK_CAMERA_PHOTO = 10005; //拍照request标识
    public static final int REQUEST_CROP_IMAGE = 10006; //裁剪图片request标识
    public static final int REQUEST_STUDY_RECORD_COMMENT = 10007; //评论request标识
    public static final int REQUEST_CITY = 10008; // 城市request标识
    public static final int REQUEST_DISTRICT = 10009; // 乡区request标识
    public static final int REQUEST_SCHOOL = 10010; // 学校request标识
    public static final int REQUEST_ADD_CLASS = 10011;// 添加班级request标识
    public static final int REQUEST_MODIFY_CLASS = 10012;// 修改班级request标识

    public static final int REQUEST_TTS_DATA_CHECK_CODE = 10002; //TTS语音数据检测

    /**
     * Only the string values matter to code that compares them. A field can be renamed freely, but
     * editing a value means anything recorded under the old string no longer matches. Each of the
     * three view keys sharing one comment has its own distinct string.
     */
    public static final String UMENG_EVENT_SHARE_SCORE = "ShareScore";    //分享成绩
    public static final String UMENG_EVENT_SHARE_PK_RESULT = "SharePkResult";    //分享评测PK结果
    public static final String UMENG_EVENT_SHARE_SCENE = "ShareScene";    //分享场景
    public static final String UMENG_EVENT_MISS_WORD = "MissWord"; //听写有错误
    public static final String UMENG_EVENT_VIEW_PAGE = "ViewPage"; //查看某个页面
    public static final String UMENG_EVENT_VIEW_LESSON_STEP = "ViewLessonStep"; //查看某个页面
    public static final String UMENG_EVENT_VIEW_SCENE_CATEGORY = "ViewSceneCategory"; //查看某个页面
    public static final String UMENG_EVENT_VIEW_PK = "ViewPk"; //查看pk
    public static final String UMENG_EVENT_VIEW_EXREADING = "ViewExreading";    //查看拓展阅读
    public static final String UMENG_EVENT_VIEW_EXREADING_END = "ViewExreadingEnd";    //查看拓展阅读结果
    public static final String UMENG_EVENT_APP_PRESENT = "AppPresent"; //App展示
    public static final String UMENG_EVENT_LOGCAT = "Logcat"; //Logcat记录

    /**
     * Storage keys. Some name a preferences file and others name a key inside one, as their
     * comments mark. Changing a value makes anything saved under the old string read as missing
     * after an update.
     */
    public static final String SP_PRONOUNCE_VERSION = "pronounce_version";
    public static final String SP_APP_PARAM = "app_param"; //app参数sp文件名
    public static final String SP_APP_VERSION_CODE = "app_version_code"; //最新版本号的key
    /**
     * Shares its comment with the key above, but the two strings differ, so they address separate
     * stored entries.
     */
    public static final String SP_NEW_VERSION_CODE = "new_version_code"; //最新版本号的key
    public static final String SP_USER = "user_data"; //user数据sp文件名

    public static final String SP_VISITOR_DATA = "visitor_data"; //visitor数据sp文件名
    public static final String SP_APP_USER_CLASS_LEVEL = "app_user_class_level"; //用户班级
    public static final String SP_APP_USER_SEX = "app_user_sex"; //用户性别
    public static final String SP_APP_LAST_DAY = "app_last_day"; //app上一次启动的时间

    public static final String SP_APP_HAS_NEW_MSG = "has_new_msg"; //是否有新消息
    public static final String SP_APP_HAS_NEW_ANOUNCE = "has_new_anounce"; //是否有新通知
    public static final String SP_APP_HAS_NEW_HOMEWORK = "has_new_homework"; //是否有新作业
    public static final String SP_APP_NEW_HOMEWORK_SCENE_LIST = "new_homework_scene_list"; //最新作业的场景列表

    public static final String SP_SCENE_LEVEL = "scene_level"; //场景等级
    public static final String SP_LOGIN_TYPE = "login_type"; //登录方式
    public static final String SP_UPLOAD_TASKS = "upload_tasks"; //上传任务
    public static final String SP_UPLOAD_JH_TASKS = "upload_jh_tasks"; //上传任务
    public static final String SP_MEDAL_RULER = "medal_ruler"; //勋章规则
    public static final String SP_NET_CHANGED = "net_change"; //网络变化
    public static final String SP_VERIFYCODE = "has_get_verifycode"; //第一次今日验证码
    public static final String SP_IS_UPDTAE_USER = "is_update_user"; //是否更新过用户信息
    public static final String SP_REWARD_DAY = "reward_day"; //发放奖励的日期
    public static final String SP_WEEKRANK_NOTICE = "weekrank_notice"; //周榜通知
    public static final String SP_SHOW_GUIDE = "show_guide"; //是否显示过登陆界面
    //交互指导sp文件名
    public static final String SP_TUTORIAL_MIC = "tutorial_mic"; //麦克风教程
    public static final String SP_TUTORIAL_COMPARE = "tutorial_compare"; //对比函数教程
    public static final String SP_TUTORIAL_REPLAY = "tutorial_replay"; //重播教程
    public static final String SP_TUTORIAL_NEXT_LINE = "tutorial_next_line"; //跳转教程
    public static final String SP_TUTORIAL_CAPTION_SWITCH = "tutorial_caption_switch"; //句子切换
    public static final String SP_TUTORIAL_WORD_INFO = "tutorial_word_info"; //单词讲解教程
    public static final String SP_STORYDETAIL_HINTIMG = "storydetail_hintimg"; //课文详情界面点击提示图片
    public static final String SP_MAIN_HINTIMG = "main_hintimg"; //首页顶部点击提示图片

    public static final String SP_CLASS = "class_data"; //班级数据sp文件

    public static final String SP_LANGUAGE_CH = "language_ch";//是否可以中文讲解
    public static final String SP_LANGUAGE_EN = "language_en";//是否可以英文讲解


    /**
     * Generic numbered keys. They carry no meaning of their own, so sender and receiver must agree
     * on what each index holds.
     */
    public static final String BUNDLE_EXTRA_0 = "extra0";
    public static final String BUNDLE_EXTRA_1 = "extra1";
    public static final String BUNDLE_EXTRA_2 = "extra2";
    public static final String BUNDLE_EXTRA_3 = "extra3";
    public static final String BUNDLE_EXTRA_4 = "extra4";
    public static final String BUNDLE_ANIMATION_TYPE = "animation_type";

    /**
     * Each action string starts with the package name, which makes clashes with other apps'
     * actions unlikely. Sender and receiver must use the identical string.
     */
    public static final String BROADCAST_WECHAT_PAY = "com.branelia.broadcast_wechat_pay"; //微信回调
    public static final String BROADCAST_RELOGIN_TEACHER = "com.branelia.broadcast_teacher_relogin"; //老师重新登陆
    public static final String BROADCAST_RELOGIN_STUDENT = "com.branelia.broadcast_student_relogin"; //学生重新登陆

    /**
     * Together these fix default paging: numbering starts at 1 and a page holds 20 items, so page
     * 3 covers items 41 to 60.
     */
    public static final int PAGE_COUNT = 20; //默认每页数量
    public static final int PAGE_START_INDEX = 1; //开始页码

    /**
     * Each limit applies to width and height alike. For example, a 2000x1500 message photo exceeds
     * 1000 on both sides.
     */
    public static final int AVATAR_PHOTO_MAX_SIZE = 500; //头像图片最大尺寸限制（宽高）
    public static final int MESSAGE_PHOTO_MAX_SIZE = 1000; //消息图片最大尺寸限制（宽高）

    public static final String TTS_APK_URL = "http://203.0.113.10/googleTTS.apk"; //TTS包下载地址

}
