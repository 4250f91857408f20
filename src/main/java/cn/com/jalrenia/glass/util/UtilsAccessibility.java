package cn.com.jalrenia.glass.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import cn.com.jalrenia.glass.service.LiquidGlassAccessibilityService;

/**
 * Reads and stops this app's accessibility service (the desktop glass overlay).
 */
public class UtilsAccessibility {

    /**
     * True when accessibility is on and LiquidGlassAccessibilityService is among the enabled
     * services.
     */
    public static boolean isAccessibilitySettingsOn(Context ctx) {
        int enabled = Settings.Secure.getInt(ctx.getContentResolver(),
                Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        if (enabled != 1) {
            return false;
        }
        String services = Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(services)) {
            return false;
        }
        ComponentName ours = new ComponentName(ctx, LiquidGlassAccessibilityService.class);
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(services);
        while (splitter.hasNext()) {
            ComponentName cn = ComponentName.unflattenFromString(splitter.next());
            if (ours.equals(cn)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the service to turn itself off: its onStartCommand calls disableSelf() on the extra
     * "stop accessibility service" = 0.
     */
    public static void closeAccessibility(Context ctx) {
        Intent intent = new Intent(ctx, LiquidGlassAccessibilityService.class);
        intent.putExtra("stop accessibility service", 0);
        ctx.startService(intent);
    }
}
