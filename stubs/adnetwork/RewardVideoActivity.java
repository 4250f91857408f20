/*
 * STAND-IN, not a real ad SDK: the screen of the ad network stand-in's reward video. It shows a
 * text and a close button; closing it (button or Back) counts as a watched video.
 */
package adnetwork;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Full-screen "video" of the current reward ad. */
public class RewardVideoActivity extends Activity {

    /** The ad being shown; set by RewardVideoAd.show(). */
    static RewardVideoAd current;

    private RewardVideoAd ad;
    private boolean reported = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = current;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.parseColor("#CC000000"));

        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView text = new TextView(this);
        text.setText("奖励视频（广告替身）");
        text.setTextColor(Color.WHITE);
        text.setTextSize(20);
        text.setGravity(Gravity.CENTER);
        box.addView(text, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(v -> closeVideo());
        LinearLayout.LayoutParams closeLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeLp.topMargin = (int) (24 * getResources().getDisplayMetrics().density);
        box.addView(close, closeLp);

        root.addView(box, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        closeVideo();
    }

    private void closeVideo() {
        report();
        finish();
    }

    /** Reward first, then close; exactly once per screen. */
    private void report() {
        if (reported) {
            return;
        }
        reported = true;
        if (current == ad) {
            current = null;
        }
        if (ad != null && ad.getListener() != null) {
            ad.getListener().onRewardVerify();
            ad.getListener().onAdClose();
        }
    }
}
