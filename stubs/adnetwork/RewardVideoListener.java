/*
 * STAND-IN, not a real ad SDK: the callbacks of the ad network stand-in's reward video.
 */
package adnetwork;

/** Callbacks of one reward video. */
public interface RewardVideoListener {

    /** The video is ready to show. */
    void onLoaded(RewardVideoAd ad);

    /** The video was watched: the reward may be given. Called before {@link #onAdClose()}. */
    void onRewardVerify();

    /** The video screen was closed. */
    void onAdClose();
}
