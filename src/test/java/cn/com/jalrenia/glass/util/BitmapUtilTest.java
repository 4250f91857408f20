/*
 * Checks that BitmapUtil.readTempImage gives null before anything is saved. After two saves it
 * must return the newer 2x1 picture, pixel for pixel, and the temp folder under the files
 * directory must hold a single file.
 */
package cn.com.jalrenia.glass.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilTest {

    @Test
    public void readsNothingBeforeASaveAndTheLastPictureAfterAReplace() {
        Context ctx = RuntimeEnvironment.getApplication();
        // A fresh application has no saved picture, so the read must give null rather than an
        // empty bitmap.
        assertNull(BitmapUtil.readTempImage(ctx));

        assertTrue(BitmapUtil.saveBitmapToTempFloder(ctx, Bitmap.createBitmap(new int[] {Color.RED}, 1, 1, Bitmap.Config.ARGB_8888)));
        assertTrue(BitmapUtil.saveBitmapToTempFloder(ctx, Bitmap.createBitmap(new int[] {Color.GREEN, Color.BLUE}, 2, 1, Bitmap.Config.ARGB_8888)));

        Bitmap read = BitmapUtil.readTempImage(ctx);
        assertEquals(2, read.getWidth());
        assertEquals(Color.GREEN, read.getPixel(0, 0));
        assertEquals(Color.BLUE, read.getPixel(1, 0));
        // Exactly one file in files/temp shows that the 1x1 red picture was replaced rather than
        // kept beside the new one.
        assertEquals(1, new File(ctx.getFilesDir(), "temp").list().length);
    }
}
