/*
 * Tests the wallpaper tile that both the Dock and Widget editors show, with native graphics so the
 * window capture has real pixels. A click on the tile hides the settings panel, saves a
 * screen-sized picture that BitmapUtil.readTempImage reads back, and shows the panel again within
 * a second. After that, the tile either sets LiquidGlassWallpaperService as the wallpaper or
 * starts the live wallpaper chooser for it. The branch depends on whether the app holds
 * SET_WALLPAPER_COMPONENT: one test grants it and the other does not.
 */
package cn.com.jalrenia.glass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;

import cn.com.jalrenia.glass.service.LiquidGlassWallpaperService;
import cn.com.jalrenia.glass.util.BitmapUtil;
import cn.com.jalrenia.glass.util.T;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The wallpaper tile: hide the panel, capture the window, save it, show the panel, set the service (or ask the chooser). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTileTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The expected component is built from the application context, so its package is the one the
     * tile is checked against.
     */
    private final ComponentName service = new ComponentName(ctx, LiquidGlassWallpaperService.class);

    /** Where the app holds SET_WALLPAPER_COMPONENT, the service becomes the wallpaper directly. */
    @Test
    public void dockTileSetsTheService() {
        // Granting the permission on the shadow application selects the direct path, so the
        // wallpaper info must name the service and no chooser may be started for result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
        ActivityController<Dock> dock = tapWallpaperTile(Dock.class);

        assertEquals(service, WallpaperManager.getInstance(ctx).getWallpaperInfo().getComponent());
        assertNull(shadowOf(dock.get()).getNextStartedActivityForResult());
    }

    /** An ordinary install lacks it: the chooser is asked for with this service; back from it, the panel still shows. */
    @Test
    public void widgetTileAsksTheChooser() {
        ActivityController<Widget> widget = tapWallpaperTile(Widget.class);

        IntentForResult asked = shadowOf(widget.get()).getNextStartedActivityForResult();
        // The chooser must be started for result with request code 101 and carry this service in
        // the live wallpaper component extra; until it answers, no wallpaper is set.
        assertEquals(101, asked.requestCode);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, asked.intent.getAction());
        assertEquals(service, asked.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertNull(WallpaperManager.getInstance(ctx).getWallpaperInfo());

        // A pause followed by a resume is what the editor sees when the chooser opens and closes,
        // and the panel must still be visible afterwards.
        widget.pause().resume();
        assertEquals(View.VISIBLE, widget.get().findViewById(R.id.glass_setting_rl).getVisibility());
    }

    private <A extends Activity> ActivityController<A> tapWallpaperTile(Class<A> editor) {
        // The AD entry is set to "false" before the editor is built, and both tests tap the tile
        // in that state.
        T.putSP(ctx, "AD", "ad", "false");
        // setup() runs create, start and resume; windowFocusChanged(true) then gives the window
        // focus, as a shown screen would have before the tap.
        ActivityController<A> controller = Robolectric.buildActivity(editor).setup().windowFocusChanged(true);
        controller.get().findViewById(R.id.icon_wallpaper_rl).performClick();
        // At 550 ms the panel is hidden for the capture, and by 1000 ms it is visible again, so
        // the hide and the reshow are timed posts that fall on either side of the 550 ms check.
        Screens.run(550);
        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.glass_setting_rl).getVisibility());
        Screens.run(450);

        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.glass_setting_rl).getVisibility());
        Bitmap saved = BitmapUtil.readTempImage(ctx);
        DisplayMetrics screen = ctx.getResources().getDisplayMetrics();
        // The saved picture must match the display exactly; for example, a 320x470 display must
        // give a 320x470 bitmap, meaning the whole window was captured without scaling.
        assertEquals(screen.widthPixels, saved.getWidth());
        assertEquals(screen.heightPixels, saved.getHeight());
        return controller;
    }
}
