package cn.com.jalrenia.glass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.jalrenia.glass.util.T;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstLaunchShowsConsentAndAgreeLeadsToHome() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.dialog_rl).getVisibility());

        splash.findViewById(R.id.dialog_agree_rl).performClick();
        Intent next = Screens.waitForStart(splash);

        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertEquals("true", T.getSP(ctx, "IS_AGREE_YINGSI", "is_agree_yingsi", "false"));
        assertTrue(splash.isFinishing());
    }
}
