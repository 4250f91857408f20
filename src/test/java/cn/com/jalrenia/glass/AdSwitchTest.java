/*
 * Checks which ad switch SplashActivity stores after a config server answer. Each case presets the
 * stored value, serves one JSON body, waits for the splash to start its next screen and reads the
 * "ad" preference back.
 */
package cn.com.jalrenia.glass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import cn.com.jalrenia.glass.util.T;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server's ad switch, as read after consent (versionCode 12). */
@RunWith(RobolectricTestRunner.class)
public class AdSwitchTest {

    @Test
    public void serverAnswerSetsTheStoredAdSwitch() throws Exception {
        assertStored("false", "{\"ad\":\"true\",\"noadvalue\":\"11\"}", "true");
        // With noadvalue 12, equal to the versionCode named above, ad "true" still stores "false".
        assertStored("true", "{\"ad\":\"true\",\"noadvalue\":\"12\"}", "false");
        assertStored("true", "{\"ad\":\"false\"}", "false");
        // A blank ad value leaves the stored "true" in place.
        assertStored("true", "{\"ad\":\" \"}", "true");
    }

    private static void assertStored(String stored, String answer, String expected) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Consent is preset, since the switch is read only after consent.
        T.putSP(ctx, "IS_AGREE_YINGSI", "is_agree_yingsi", "true");
        T.putSP(ctx, "AD", "ad", stored);
        try (ConfigServer server = new ConfigServer(answer)) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertNotNull(Screens.waitForStart(splash));
        }
        assertEquals(answer, expected, T.getSP(ctx, "AD", "ad", null));
    }
}
