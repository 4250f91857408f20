/*
 * Checks two image filters on real pixels with native graphics. BlurBuilder.blur must keep the
 * bitmap size and turn a hard black-to-white edge into a gradual ramp. ColorFilterTransformation
 * must multiply each colour channel by its factor while keeping alpha and size. The transformation
 * is called directly on a bitmap resource from Glide's pool, without going through an image
 * request.
 */
package cn.com.jalrenia.glass.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The blur and the dimming behind the detail and feedback pages, on real pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundFiltersTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void blurSmoothsASharpEdgeAndKeepsTheSize() {
        Bitmap in = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
        in.eraseColor(Color.BLACK);
        // The left half stays black and the right half turns white, so before the blur the row
        // jumps from 0 to 255 between x 49 and x 50.
        for (int x = 50; x < 100; x++) {
            for (int y = 0; y < 40; y++) {
                in.setPixel(x, y, Color.WHITE);
            }
        }
        Bitmap out = BlurBuilder.blur(ctx, in);

        assertEquals(100, out.getWidth());
        assertEquals(40, out.getHeight());
        int w = out.getWidth();
        int y = out.getHeight() / 2;
        // The ends keep their colours and the middle falls between them. No step along the row may
        // go down or rise by 64 or more, which a smooth rising blur satisfies and the original 255
        // jump does not.
        assertTrue(Color.red(out.getPixel(0, y)) < 10);
        assertTrue(Color.red(out.getPixel(w - 1, y)) > 245);
        int mid = Color.red(out.getPixel(w / 2, y));
        assertTrue(mid > 60 && mid < 195);
        for (int x = 1; x < w; x++) {
            int step = Color.red(out.getPixel(x, y)) - Color.red(out.getPixel(x - 1, y));
            assertTrue("step " + step + " at " + x, step >= 0 && step < 64);
        }
    }

    @Test
    public void colorFilterScalesColoursByTheFactorAndKeepsAlphaAndSize() {
        Bitmap in = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        in.eraseColor(Color.rgb(200, 100, 50));
        // A 300x300 target is passed, yet the result must stay 8x6.
        Bitmap out = new ColorFilterTransformation(ctx, 0.6F).transform(ctx,
                BitmapResource.obtain(in, Glide.get(ctx).getBitmapPool()), 300, 300).get();

        assertEquals(8, out.getWidth());
        assertEquals(6, out.getHeight());
        int p = out.getPixel(4, 3);
        assertEquals(255, Color.alpha(p));
        // With factor 0.6, the channels 200, 100 and 50 become 120, 60 and 30, each allowed to be
        // off by one for rounding.
        assertEquals(120, Color.red(p), 1);
        assertEquals(60, Color.green(p), 1);
        assertEquals(30, Color.blue(p), 1);
    }
}
