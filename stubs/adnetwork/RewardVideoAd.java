/*
 * STAND-IN, not a real ad SDK: a reward video of the ad network stand-in. It plays nothing;
 * show() opens RewardVideoActivity, its own screen, as an ad SDK does.
 */
package adnetwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** One loaded reward video. */
public class RewardVideoAd {

    private final String codeId;
    private final RewardVideoListener listener;

    RewardVideoAd(String codeId, RewardVideoListener listener) {
        this.codeId = codeId;
        this.listener = listener;
    }

    RewardVideoListener getListener() {
        return listener;
    }

    /** Shows the video in RewardVideoActivity. */
    public void show(Context ctx) {
        RewardVideoActivity.current = this;
        Intent intent = new Intent(ctx, RewardVideoActivity.class);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
