/*
 * STAND-IN, not a real ad SDK. A plain replacement for the ad network the app uses for reward
 * videos: it serves no ads and talks to no server. A "loaded" video is ready at once, and showing
 * it opens RewardVideoActivity, whose closing counts as a watched video.
 */
package adnetwork;

import android.content.Context;
import android.util.Log;

/** Entry point of the ad network stand-in. */
public class AdNetwork {

    private static final String TAG = "AdNetwork";

    private static volatile boolean initialised = false;

    /** Records that the network is initialised (the app calls it once, after consent). */
    public static void init(Context ctx) {
        initialised = true;
        Log.i(TAG, "init");
    }

    /**
     * Loads a reward video for {@code codeId}. The stand-in has it ready at once and calls
     * {@link RewardVideoListener#onLoaded} on the calling thread.
     */
    public static void loadRewardVideo(Context ctx, String codeId, RewardVideoListener listener) {
        if (!initialised) {
            Log.w(TAG, "loadRewardVideo before init");
        }
        RewardVideoAd ad = new RewardVideoAd(codeId, listener);
        if (listener != null) {
            listener.onLoaded(ad);
        }
    }
}
