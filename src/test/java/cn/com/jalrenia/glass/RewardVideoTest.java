/*
 * Checks the reward-video lock on the Dock editor. Without any ad setting written in this test,
 * the width setting starts locked: its plus button leaves the value alone and starts
 * RewardVideoActivity. Pressing the first button on that screen finishes it. When the editor comes
 * back, width works normally while the height lock stays.
 */
package cn.com.jalrenia.glass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import adnetwork.RewardVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A locked setting plays a reward video; once watched, only that setting unlocks. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    @Test
    public void watchedVideoUnlocksOnlyTheTouchedSetting() {
        ActivityController<Dock> editor = Robolectric.buildActivity(Dock.class).setup().windowFocusChanged(true);
        Dock dock = editor.get();
        TextView width = dock.findViewById(R.id.glass_setting_width_tv);
        String before = width.getText().toString();
        // The visible ad icon marks width as locked.
        assertEquals(View.VISIBLE, dock.findViewById(R.id.ad_icon_setting_width).getVisibility());

        dock.findViewById(R.id.glass_setting_width_plus).performClick();
        assertEquals(before, width.getText().toString());
        Intent video = shadowOf(dock).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), video.getComponent().getClassName());

        // The editor is paused and stopped, as it would be while the video screen covers it.
        editor.pause().stop();
        Activity reward = Robolectric.buildActivity(RewardVideoActivity.class, video).setup().get();
        // Clicks the first Button found in the reward screen's view tree.
        button(reward.getWindow().getDecorView()).performClick();
        assertTrue(reward.isFinishing());
        // Returning runs the editor's restart and resume, after which the unlock must show.
        editor.restart().resume();

        // Only width is unlocked: plus now adds exactly one and the height lock icon is still
        // visible.
        assertEquals(View.GONE, dock.findViewById(R.id.ad_icon_setting_width).getVisibility());
        dock.findViewById(R.id.glass_setting_width_plus).performClick();
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), width.getText().toString());
        assertEquals(View.VISIBLE, dock.findViewById(R.id.ad_icon_setting_height).getVisibility());
    }

    private static Button button(View view) {
        // Searches depth first: the view itself if it is a Button, otherwise its children in
        // order; returns null when no Button exists.
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
