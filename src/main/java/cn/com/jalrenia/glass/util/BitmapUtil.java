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
     * Saves {@code bitmap} as PNG, replacing the previous temp image. It is written to a side file
     * first and then renamed, so a reader never sees half a file.
     *
     * @return true when saved
     */
    public static boolean saveBitmapToTempFloder(Context ctx, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        File target = getTempFile(ctx);
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return false;
        }
        File part = new File(dir, target.getName() + ".part");
        try (FileOutputStream out = new FileOutputStream(part)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return false;
            }
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "save failed", e);
            part.delete();
            return false;
        }
        if (target.exists() && !target.delete()) {
            Log.e(TAG, "cannot replace " + target);
        }
        return part.renameTo(target);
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
