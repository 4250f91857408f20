package cn.com.jalrenia.glass.util;

/**
 * App-wide constants: reward-video lock keys, ad code ids, the config server's URLs and the HTML
 * texts shown by GameSettingDetail (where "$$$$$$$" is replaced by the app name).
 */
public class Constant {

    // ---------------- 奖励视频解锁的设置项 ----------------
    // Each value is its own name. The editors read the lock from the preference file named by the
    // value, under the key value.toLowerCase(); "false" there means unlocked.
    public static final String AD_LOCK_WIDTH = "AD_LOCK_WIDTH";
    public static final String AD_LOCK_HEIGHT = "AD_LOCK_HEIGHT";
    public static final String AD_LOCK_CORNER = "AD_LOCK_CORNER";
    public static final String AD_LOCK_REFRACTION_HEIGHT = "AD_LOCK_REFRACTION_HEIGHT";
    public static final String AD_LOCK_REFRACTION_AMOUNT = "AD_LOCK_REFRACTION_AMOUNT";
    public static final String AD_LOCK_BLUR_SIGMA = "AD_LOCK_BLUR_SIGMA";

    /**
     * The lock a reward video is being shown for: an editor sets it to one of the AD_LOCK_*
     * values just before calling AD.showRewardVideo, and AD reads it at show time.
     */
    public static String REWARD_VIDEO_PARM = "";

    // ---------------- 广告位 ----------------
    /** Splash ad code id. */
    public static final String TT_SPLASH_SID = "887000001";

    // ---------------- 配置服务器 ----------------
    /**
     * The config server's address, the one setting for it. Defaults to this machine; override
     * with the system property "glass.server".
     */
    public static final String APP_SERVER = System.getProperty("glass.server", "http://127.0.0.1:8000");

    public static final String APP_SERVER_URL = APP_SERVER + "/glass.json";
    public static final String APP_SERVER_URL_OPPO = APP_SERVER + "/glass_oppo.json";
    public static final String APP_SERVER_URL_VIVO = APP_SERVER + "/glass_vivo.json";
    public static final String APP_SERVER_URL_HUAWEI = APP_SERVER + "/glass_huawei.json";
    public static final String APP_SERVER_URL_XIAOMI = APP_SERVER + "/glass_xiaomi.json";
    public static final String APP_SERVER_URL_HONOR = APP_SERVER + "/glass_honor.json";

    // ---------------- 协议文本（HTML，$$$$$$$ 替换为应用名） ----------------

    /** 隐私政策 */
    public static final String yinsi_cn = "<p>欢迎使用$$$$$$$！我们非常重视您的个人信息和隐私保护。</p>"
            + "<p>一、我们收集的信息<br>"
            + "为实现玻璃效果的预览与保存，$$$$$$$仅在您的设备本地保存您选择的背景图片和玻璃参数，不会上传到服务器。</p>"
            + "<p>二、权限说明<br>"
            + "存储/相册：用于选择背景图片；无障碍服务：仅在您主动开启后，用于在桌面显示玻璃效果；"
            + "网络：用于检查版本更新和加载广告。</p>"
            + "<p>三、第三方SDK<br>"
            + "为提供奖励视频，$$$$$$$接入了广告SDK，详见《第三方SDK目录》。</p>"
            + "<p>四、联系我们<br>"
            + "如对本政策有任何疑问，可通过$$$$$$$内的“意见反馈”与我们联系。</p>";

    /** 用户协议（简体） */
    public static final String yonghuxieyi_cn = "<p>欢迎您使用$$$$$$$！请您在使用前仔细阅读本协议。</p>"
            + "<p>一、服务内容<br>"
            + "$$$$$$$为您提供液态玻璃效果的调整、预览及设置动态壁纸等功能。</p>"
            + "<p>二、用户行为规范<br>"
            + "您不得利用$$$$$$$从事违反法律法规的活动，不得对本软件进行反向工程或破解。</p>"
            + "<p>三、免责声明<br>"
            + "因设备系统差异导致的显示效果不同，不视为本软件的缺陷。</p>"
            + "<p>四、协议的变更<br>"
            + "我们可能适时修订本协议，修订后的协议将在$$$$$$$内公布。</p>";

    /** 用户协议（繁體） */
    public static final String yonghuxieyi_tw = "<p>歡迎您使用$$$$$$$！請您在使用前仔細閱讀本協議。</p>"
            + "<p>一、服務內容<br>"
            + "$$$$$$$為您提供液態玻璃效果的調整、預覽及設定動態桌布等功能。</p>"
            + "<p>二、用戶行為規範<br>"
            + "您不得利用$$$$$$$從事違反法律法規的活動，不得對本軟體進行反向工程或破解。</p>"
            + "<p>三、免責聲明<br>"
            + "因裝置系統差異導致的顯示效果不同，不視為本軟體的缺陷。</p>"
            + "<p>四、協議的變更<br>"
            + "我們可能適時修訂本協議，修訂後的協議將在$$$$$$$內公布。</p>";

    /** 个人信息收集清单 */
    public static final String list_personal_info_cn = "<p>$$$$$$$个人信息收集清单</p>"
            + "<p>1. 设备型号<br>用途：在首页小组件中显示；收集方式：本地读取，不上传。</p>"
            + "<p>2. 电池电量<br>用途：在首页小组件中显示；收集方式：本地读取，不上传。</p>"
            + "<p>3. 背景图片<br>用途：作为玻璃效果的背景；收集方式：您主动选择，仅保存在本机。</p>"
            + "<p>4. 反馈内容及联系方式<br>用途：处理您的意见反馈；收集方式：您主动填写。</p>";

    /** 第三方SDK目录 */
    public static final String list_sdk_info_cn = "<p>$$$$$$$第三方SDK目录</p>"
            + "<p>1. 广告SDK<br>"
            + "使用目的：展示奖励视频广告<br>"
            + "收集信息：设备型号、系统版本、网络状态</p>"
            + "<p>2. 图片加载库<br>"
            + "使用目的：加载并显示背景图片<br>"
            + "收集信息：无</p>";
}
