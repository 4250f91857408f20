/*
 * A live wallpaper that draws one stored image stretched over the whole surface. Each engine loads
 * the bitmap through BitmapUtil.readTempImage when it is created, keeps it in the service-wide
 * field and draws it then and each time the wallpaper becomes visible.
 */
package cn.com.jalrenia.glass.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import cn.com.jalrenia.glass.util.BitmapUtil;

public class LiquidGlassWallpaperService extends WallpaperService {
    private Bitmap mWallpaperBitmap;
    Context self;
    @Override
    public Engine onCreateEngine() {
        self = this;
        return new LiquidWallpaperEngine();
    }

    private class LiquidWallpaperEngine extends Engine {

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // drawFrame never reads the offsets, so the image stays fixed while the home screen
            // scrolls.
            setOffsetNotificationsEnabled(true);
            // Loaded once per engine into the field shared by the service, so a newer engine
            // replaces the bitmap that older ones draw.
            mWallpaperBitmap = BitmapUtil.readTempImage(self);
            drawFrame();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                drawFrame();
            }
        }

        private void drawFrame() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                // lockCanvas can return null when the surface is not ready. Nothing is drawn then,
                // and the finally block posts only a canvas that was locked.
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    // The black fill is all that shows when no usable bitmap is loaded.
                    canvas.drawColor(Color.BLACK);
                    if (mWallpaperBitmap != null && !mWallpaperBitmap.isRecycled()) {
                        // The whole bitmap is mapped onto the whole canvas without keeping its
                        // aspect ratio. A 1080×1920 image on a 1440×2560 canvas scales by 4/3 both
                        // ways, but on a 1080×2400 canvas it only stretches vertically. The filter
                        // flag smooths the scaling.
                        Rect src = new Rect(0, 0, mWallpaperBitmap.getWidth(), mWallpaperBitmap.getHeight());
                        Rect dst = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
                        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                        canvas.drawBitmap(mWallpaperBitmap, src, dst, paint);
                    }
                }
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

    }
}
