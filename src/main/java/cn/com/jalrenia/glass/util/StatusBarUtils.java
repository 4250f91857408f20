package cn.com.jalrenia.glass.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Status bar helpers for the full-screen (content behind a transparent status bar) screens.
 */
public class StatusBarUtils {

    /**
     * Makes the status bar transparent and lays the content out behind it.
     */
    public static void fullScreen(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Status bar height in px from the system dimen "status_bar_height", 0 if there is none. */
    public static int getStatusBarHeight(Context ctx) {
        int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return ctx.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Bottom system-gesture inset in px (the gesture navigation area), read from the activity's
     * root window insets. 0 when the context is not an activity, the window is not attached yet
     * or the platform is below Android 10.
     */
    public static int getSystemGestureInsetsHeight(Context ctx) {
        if (!(ctx instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return 0;
        }
        Window window = ((Activity) ctx).getWindow();
        if (window == null) {
            return 0;
        }
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        if (insets == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return insets.getInsets(WindowInsets.Type.systemGestures()).bottom;
        }
        return insets.getSystemGestureInsets().bottom;
    }
}
