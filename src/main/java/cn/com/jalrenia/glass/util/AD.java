package cn.com.jalrenia.glass.util;

import android.content.Context;
import android.util.Log;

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

    private static final String TAG = "AD";

    /** Reward video code id. */
    private static final String REWARD_VIDEO_SID = "945000001";

    /** The video being prepared, ready or playing; null before the first load. */
    private static RewardSlot slot;

    /** Prepares a reward video, unless one is already loading or ready. */
    public static synchronized void loadRewardVideo(Context ctx) {
        if (slot != null && !slot.closed && !slot.showing) {
            return; // one is already loading or ready
        }
        slot = new RewardSlot(ctx);
        AdNetwork.loadRewardVideo(ctx, REWARD_VIDEO_SID, slot);
    }

    /**
     * Plays a reward video for the lock named by Constant.REWARD_VIDEO_PARM (read now). When none
     * is ready, one is loaded and played as soon as it arrives. A second call while a video is
     * playing is ignored.
     */
    public static synchronized void showRewardVideo(Context ctx) {
        String lock = Constant.REWARD_VIDEO_PARM;
        if (slot != null && slot.showing && !slot.closed) {
            Log.i(TAG, "reward video already playing");
            return;
        }
        if (slot == null || slot.closed) {
            loadRewardVideo(ctx);
        }
        slot.show(ctx, lock);
    }

    /** One reward video: its load, its show and the lock it unlocks. */
    private static class RewardSlot implements RewardVideoListener {

        /** For storing the unlock and loading the next video after the activity has gone. */
        private final Context appCtx;
        private RewardVideoAd ad;
        /** Set by show() when it is called before the video has loaded. */
        private Context pendingShowCtx;
        /** The lock captured at show time. */
        private String lock;
        boolean showing;
        boolean closed;

        RewardSlot(Context ctx) {
            Context app = ctx.getApplicationContext();
            appCtx = app != null ? app : ctx;
        }

        void show(Context ctx, String lock) {
            this.lock = lock;
            if (ad == null) {
                pendingShowCtx = ctx; // shown in onLoaded
                return;
            }
            showing = true;
            ad.show(ctx);
        }

        @Override
        public void onLoaded(RewardVideoAd ad) {
            synchronized (AD.class) {
                this.ad = ad;
                if (pendingShowCtx != null) {
                    Context ctx = pendingShowCtx;
                    pendingShowCtx = null;
                    showing = true;
                    ad.show(ctx);
                }
            }
        }

        @Override
        public void onRewardVerify() {
            // 奖励验证通过：解锁对应的设置项
            if (!T.isBlank(lock)) {
                T.putSP(appCtx, lock, lock.toLowerCase(), "false");
            }
        }

        @Override
        public void onAdClose() {
            synchronized (AD.class) {
                closed = true;
                showing = false;
            }
            // 预加载下一个视频
            loadRewardVideo(appCtx);
        }
    }
}
