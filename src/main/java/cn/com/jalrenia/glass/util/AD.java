package cn.com.jalrenia.glass.util;

import android.content.Context;

import adnetwork.AdNetwork;
import adnetwork.RewardVideoAd;
import adnetwork.RewardVideoListener;

/**
 * Reward videos that unlock a locked glass setting.
 *
 * An editor sets {@link Constant#REWARD_VIDEO_PARM} to the lock it wants opened and calls
 * {@link #showRewardVideo(Context)}. When the video has been watched, the lock is stored as
 * "false" (file = the lock name, key = its lower case), which the editor's refreshAdIcon reads in
 * onResume; then the next video is loaded.
 */
public class AD {

    /** Reward video code id. */
    private static final String REWARD_VIDEO_SID = "945000001";

    /** The video that is ready to play; null until one has loaded. */
    private static RewardVideoAd rewardVideoAd;
    /** The app and the lock of the video being played, taken when it is shown. */
    private static Context showContext;
    private static String lock;

    private static final RewardVideoListener LISTENER = new RewardVideoListener() {
        @Override
        public void onLoaded(RewardVideoAd ad) {
            rewardVideoAd = ad;
        }

        @Override
        public void onRewardVerify() {
            // 奖励验证通过：解锁对应的设置项
            if (!T.isBlank(lock)) {
                T.putSP(showContext, lock, lock.toLowerCase(), "false");
            }
        }

        @Override
        public void onAdClose() {
            // 预加载下一个视频
            loadRewardVideo(showContext);
        }
    };

    /** Prepares a reward video. */
    public static void loadRewardVideo(Context ctx) {
        AdNetwork.loadRewardVideo(ctx, REWARD_VIDEO_SID, LISTENER);
    }

    /**
     * Plays a reward video for the lock named by Constant.REWARD_VIDEO_PARM (read now); when none
     * is ready, one is loaded first.
     */
    public static void showRewardVideo(Context ctx) {
        showContext = ctx.getApplicationContext();
        lock = Constant.REWARD_VIDEO_PARM;
        if (rewardVideoAd == null) {
            loadRewardVideo(ctx);
        }
        RewardVideoAd ad = rewardVideoAd;
        rewardVideoAd = null;
        ad.show(ctx);
    }
}
