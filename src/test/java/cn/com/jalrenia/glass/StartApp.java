package cn.com.jalrenia.glass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as a new user does: opens the launcher activity that
 * the manifest names, taps Agree when the consent dialog shows, follows the screen it opens, and
 * prints each screen reached with the text it shows. Run by start.sh, which also serves the config
 * server from stubs/server; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The host device's battery, which Robolectric leaves unset.
        shadowOf((BatteryManager) ctx.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        Activity screen = show(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
        View dialog = screen.findViewById(R.id.dialog_rl);
        if (dialog != null && dialog.getVisibility() == View.VISIBLE) {
            System.out.println("-> tap " + ((TextView) screen.findViewById(R.id.dialog_txt_agree)).getText());
            screen.findViewById(R.id.dialog_agree_rl).performClick();
        }
        Intent next = Screens.waitForStart(screen);
        if (next != null) {
            show(next);
        }
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        Screens.run(1000);
        System.out.println("Screen: " + type.getSimpleName());
        for (String text : Screens.texts(activity)) {
            System.out.println("  " + text);
        }
        return activity;
    }
}
