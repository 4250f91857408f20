/*
 * Tests the launcher activity's consent dialog under Robolectric. Agreeing records consent and
 * starts Home, and cancelling closes the screen after a delay and stores nothing. Tapping either
 * link word in the dialog text opens a screen that carries the word as its title and an html extra
 * chosen by the current locale. Each case builds fresh activities with setup(), which runs create,
 * start and resume, and then drives them with clicks or synthetic touches. The Screens helpers
 * advance the main looper so that delayed posts and work from other threads land before the
 * assertions.
 */
package cn.com.jalrenia.glass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.jalrenia.glass.util.Constant;
import cn.com.jalrenia.glass.util.T;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstLaunchShowsConsentAndAgreeLeadsToHome() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The manifest's own launcher intent is used, so this test also pins SplashActivity as the
        // activity the launcher opens.
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // Building with the launch intent starts the screen as the launcher would; a fresh
        // application has nothing stored, so the consent container must be visible.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.dialog_rl).getVisibility());

        splash.findViewById(R.id.dialog_agree_rl).performClick();
        // The agree click may hand work to other threads before Home is started, so the looper is
        // pumped in 50 ms steps until a started intent appears.
        Intent next = Screens.waitForStart(splash);

        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        // Consent must be written as the string "true" under IS_AGREE_YINGSI and is_agree_yingsi,
        // the same store that must stay empty after a cancel.
        assertEquals("true", T.getSP(ctx, "IS_AGREE_YINGSI", "is_agree_yingsi", "false"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cancelClosesTheAppStoresNothingAndAsksAgain() {
        Context ctx = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.dialog_cancel_rl).performClick();
        // Cancel does not finish at once: isFinishing is still false right after the click and
        // only becomes true once the looper has run a second, so the close is posted with a delay.
        assertFalse(splash.isFinishing());
        Screens.run(1000);

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Neither the consent store nor the AD store may gain any entry, which is why the next
        // freshly built splash shows the dialog again.
        assertTrue(ctx.getSharedPreferences("IS_AGREE_YINGSI", 0).getAll().isEmpty());
        assertTrue(ctx.getSharedPreferences("AD", 0).getAll().isEmpty());
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.dialog_rl).getVisibility());
    }

    /**
     * Native graphics gives the TextView a real Layout with measured glyph positions, which
     * tapLink needs to find where a word lies on screen.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void linksOpenTheAgreementForTheLocaleAndThePrivacyPolicy() {
        assertEquals(Constant.yonghuxieyi_cn, tapLink(R.string.yonghuxieyi).getStringExtra("html"));
        Intent privacy = tapLink(R.string.yinsi);
        assertEquals(GameSettingDetail.class.getName(), privacy.getComponent().getClassName());
        assertEquals(Constant.yinsi_cn, privacy.getStringExtra("html"));
        // Each tapLink builds a new activity, so a qualifier change applies to the next tap;
        // zh-rTW must give the _tw agreement and switching back to zh-rCN restores _cn.
        RuntimeEnvironment.setQualifiers("zh-rTW");
        assertEquals(Constant.yonghuxieyi_tw, tapLink(R.string.yonghuxieyi).getStringExtra("html"));
        RuntimeEnvironment.setQualifiers("zh-rCN");
        assertEquals(Constant.yonghuxieyi_cn, tapLink(R.string.yonghuxieyi).getStringExtra("html"));
    }

    /** Opens a fresh splash, taps the middle of the link named by the string, returns what opens. */
    private static Intent tapLink(int title) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView text = splash.findViewById(R.id.dialog_txt);
        String word = splash.getString(title);
        // The tap targets the middle character of the word's first occurrence; for example, a
        // four-character word starting at index 10 gives offset 10 + 2 = 12.
        int at = text.getText().toString().indexOf(word) + word.length() / 2;
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(at);
        // Layout positions are relative to the text area, so the total left and top padding are
        // added; y is the vertical centre of the line that holds the offset.
        float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at);
        float y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        // A down and then an up at the same point form a tap, dispatched straight to the text
        // view; no looper run follows, so the next activity must start during the up event itself.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            text.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Each link must pass its own visible word as the title extra.
        assertEquals(word, next.getStringExtra("title"));
        return next;
    }
}
