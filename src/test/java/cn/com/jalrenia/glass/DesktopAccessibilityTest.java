/*
 * Drives Desktop's accessibility toggle through a full cycle. It starts off, shows the explanation
 * dialog and jumps to the system settings. It turns on once the secure settings list the service,
 * then goes off again by sending the stop intent. The toggle's tag, "off" or "on", is the state
 * the test reads.
 */
package cn.com.jalrenia.glass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import cn.com.jalrenia.glass.service.LiquidGlassAccessibilityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DesktopAccessibilityTest {

    @Test
    public void toggleFollowsSecureSettingsOpensSettingsAndStopsService() {
        Context ctx = RuntimeEnvironment.getApplication();
        ActivityController<Desktop> controller = Robolectric.buildActivity(Desktop.class).setup();
        Desktop desktop = controller.get();
        View toggle = desktop.findViewById(R.id.desktop_toggle_accessibility);
        assertEquals("off", toggle.getTag());

        // off -> on: the explanation dialog, Agree opens the system's accessibility settings
        toggle.performClick();
        View dialog = desktop.findViewById(R.id.dialog_rl);
        assertEquals(View.VISIBLE, dialog.getVisibility());
        String text = ((TextView) desktop.findViewById(R.id.dialog_txt)).getText().toString();
        assertTrue(text.startsWith(ctx.getString(R.string.app_name)));
        desktop.findViewById(R.id.dialog_agree_rl).performClick();
        Screens.run(600);
        assertEquals(View.GONE, dialog.getVisibility());
        // Agree leaves the app for the system accessibility settings screen.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS,
                shadowOf(desktop).getNextStartedActivity().getAction());

        // the user turns the service on there and comes back
        ContentResolver cr = ctx.getContentResolver();
        ComponentName ours = new ComponentName(ctx, LiquidGlassAccessibilityService.class);
        Settings.Secure.putInt(cr, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        // Another service comes first in the colon-separated list, so ours is found only by
        // splitting it, as UtilsAccessibility.isAccessibilitySettingsOn does.
        Settings.Secure.putString(cr, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.other/.Reader:" + ours.flattenToString());
        // A pause and resume lets the desktop read the new settings before the tag is checked.
        controller.pause().resume();
        assertEquals("on", toggle.getTag());

        // on -> off: the service is sent the stop intent
        toggle.performClick();
        // The tag flips to "off" at once, without waiting for the service to stop.
        assertEquals("off", toggle.getTag());
        Intent stop = shadowOf(desktop).getNextStartedService();
        assertEquals(ours, stop.getComponent());
        // The default of -1 makes a missing extra fail; 0 is the value closeAccessibility puts
        // under this key.
        assertEquals(0, stop.getIntExtra("stop accessibility service", -1));
    }
}
