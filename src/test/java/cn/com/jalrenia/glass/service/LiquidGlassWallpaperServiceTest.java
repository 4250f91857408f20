/*
 * Checks that LiquidGlassWallpaperService paints the picture BitmapUtil saved across its whole
 * surface. The test binds the service through the wallpaper service interface and attaches it at
 * 320x470 on the default display. The connection callback stores the engine in attached. The test
 * then swaps the engine's surface for one backed by a bitmap and commits the display state as on
 * before making the engine visible. The order matters: the engine exists only after attach and one
 * looper run, and the surface and display state must be in place before setVisibility so that the
 * drawing after it lands in the bitmap.
 */
package cn.com.jalrenia.glass.service;

import static org.junit.Assert.assertEquals;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.display.DisplayManagerGlobal;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.DisplayInfo;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import cn.com.jalrenia.glass.Screens;
import cn.com.jalrenia.glass.util.BitmapUtil;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiquidGlassWallpaperServiceTest {

    /**
     * Set by attachEngine in the connection and null until the service has attached.
     */
    private IWallpaperEngine attached;

    /** Bound and attached by the system, then shown: the engine draws the saved picture over the whole surface. */
    @Test
    public void engineDrawsTheSavedPicture() throws Exception {
        LiquidGlassWallpaperService service = Robolectric.setupService(LiquidGlassWallpaperService.class);
        // A 2x1 picture, red on the left and blue on the right.
        Bitmap picture = Bitmap.createBitmap(new int[] {Color.RED, Color.BLUE}, 2, 1, Bitmap.Config.ARGB_8888);
        BitmapUtil.saveBitmapToTempFloder(service, picture);

        // The arguments give a wallpaper window type, no preview, a 320x470 size, empty padding,
        // the default display and the system wallpaper flag; the first argument is the connection
        // that receives the engine.
        IWallpaperService.Stub.asInterface(service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)))
                .attach(connection(), new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, false,
                        320, 470, new Rect(), Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
        // Attaching completes on the main looper, so the looper is run before attached is read.
        Screens.run(100);
        Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        // mEngine is read by reflection from the wrapper that the connection received, to reach
        // the engine's surface holder.
        giveSurface(((WallpaperService.Engine) ReflectionHelpers.getField(attached, "mEngine")).getSurfaceHolder(), screen);
        screenOn();
        attached.setVisibility(true);
        Screens.run(100);

        // Stretching the 2x1 picture to 320x470 makes the left half red and the right half blue: x
        // 2 and 60 lie below 160 and x 317 and 260 lie above it, at rows 2 and 467, near the top
        // and bottom edges.
        assertEquals(Color.RED, screen.getPixel(2, 2));
        assertEquals(Color.RED, screen.getPixel(60, 467));
        assertEquals(Color.BLUE, screen.getPixel(317, 2));
        assertEquals(Color.BLUE, screen.getPixel(260, 467));
    }

    private IWallpaperConnection connection() {
        // Only attachEngine does anything; the other callbacks are no-ops and setWallpaper returns
        // no descriptor.
        return new IWallpaperConnection.Stub() {
            public void attachEngine(IWallpaperEngine engine, int displayId) {
                attached = engine;
            }
            public void engineShown(IWallpaperEngine engine) {
            }
            public ParcelFileDescriptor setWallpaper(String name) {
                return null;
            }
            public void onWallpaperColorsChanged(WallpaperColors colors, int displayId) {
            }
            public void onLocalWallpaperColorsChanged(RectF area, WallpaperColors colors, int displayId) {
            }
        };
    }

    /**
     * Robolectric's window session gives the engine no buffer, and a software canvas locked on its
     * native surfaces is not read back: the window's surface becomes a canvas on {@code screen}.
     */
    private static void giveSurface(SurfaceHolder holder, Bitmap screen) throws Exception {
        // mSurface is declared on the holder's superclass, so the field is looked up there and
        // made accessible.
        Field surface = holder.getClass().getSuperclass().getDeclaredField("mSurface");
        surface.setAccessible(true);
        // lockCanvas returns a canvas that draws straight into screen, and unlockCanvasAndPost
        // does nothing, so whatever the engine draws stays in the bitmap.
        surface.set(holder, new Surface() {
            @Override
            public Canvas lockCanvas(Rect dirty) {
                return new Canvas(screen);
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
            }
        });
    }

    /** Robolectric's display is ON but never commits that state, and an engine is shown only on a screen that is on. */
    private static void screenOn() {
        // The current display info is given committedState ON and pushed back through the shadow's
        // changeDisplay, so the engine sees a screen that is on.
        DisplayInfo info = DisplayManagerGlobal.getInstance().getDisplayInfo(Display.DEFAULT_DISPLAY);
        info.committedState = Display.STATE_ON;
        ReflectionHelpers.callInstanceMethod(Shadow.extract(DisplayManagerGlobal.getInstance()), "changeDisplay",
                ClassParameter.from(int.class, Display.DEFAULT_DISPLAY), ClassParameter.from(DisplayInfo.class, info));
    }
}
