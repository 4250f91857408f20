package cn.com.jalrenia.glass.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the one temporary wallpaper image: the editors save their screen capture here and
 * LiquidGlassWallpaperService draws it.
 */
public class BitmapUtil {

    private static final String TAG = "BitmapUtil";

    /** The temp image: files/temp/wallpaper.png in the app's own storage. */
    private static File getTempFile(Context ctx) {
        return new File(new File(ctx.getFilesDir(), "temp"), "wallpaper.png");
    }

    /**
     * Saves {@code bitmap} as PNG, replacing the previous temp image.
     *
     * @return true when saved
     */
    public static boolean saveBitmapToTempFloder(Context ctx, Bitmap bitmap) {
        File target = getTempFile(ctx);
        target.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(target)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "save failed", e);
            return false;
        }
    }

    /** Decodes the temp image, or null when there is none (or it cannot be decoded). */
    public static Bitmap readTempImage(Context ctx) {
        File file = getTempFile(ctx);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
