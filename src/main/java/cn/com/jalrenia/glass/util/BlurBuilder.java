package cn.com.jalrenia.glass.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap in plain Java (no RenderScript): the image is scaled down, then a box blur is
 * run horizontally and vertically a few times, which comes close to a Gaussian blur.
 */
public class BlurBuilder {

    /** Scale applied before blurring; smaller is faster and blurrier. */
    private static final float BITMAP_SCALE = 0.4f;
    /** Box blur radius in (scaled) px. */
    private static final int BLUR_RADIUS = 8;
    /** Horizontal + vertical passes; three box blurs look nearly Gaussian. */
    private static final int PASSES = 3;

    /**
     * Returns a new, blurred bitmap of the same size as {@code image}, blurred at 0.4 of its size.
     * The input is left untouched. Returns null for a null input.
     */
    public static Bitmap blur(Context ctx, Bitmap image) {
        if (image == null) {
            return null;
        }
        int width = Math.max(1, Math.round(image.getWidth() * BITMAP_SCALE));
        int height = Math.max(1, Math.round(image.getHeight() * BITMAP_SCALE));

        Bitmap scaled = Bitmap.createScaledBitmap(image, width, height, true);
        // getPixels/setPixels need a mutable software ARGB_8888 bitmap of our own
        Bitmap output = scaled.copy(Bitmap.Config.ARGB_8888, true);
        if (scaled != image && scaled != output) {
            scaled.recycle();
        }

        int[] pixels = new int[width * height];
        int[] temp = new int[width * height];
        output.getPixels(pixels, 0, width, 0, 0, width, height);

        for (int pass = 0; pass < PASSES; pass++) {
            // rows: pixels -> temp
            for (int y = 0; y < height; y++) {
                blurLine(pixels, temp, y * width, 1, width, BLUR_RADIUS);
            }
            // columns: temp -> pixels
            for (int x = 0; x < width; x++) {
                blurLine(temp, pixels, x, width, height, BLUR_RADIUS);
            }
        }

        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return Bitmap.createScaledBitmap(output, image.getWidth(), image.getHeight(), true);
    }

    /**
     * Box blur of one line (a row or a column) with a running sum. The line starts at
     * {@code start} and its pixels are {@code step} apart; edge pixels are repeated past the ends.
     */
    private static void blurLine(int[] src, int[] dst, int start, int step, int length, int radius) {
        int window = radius * 2 + 1;
        int sumA = 0, sumR = 0, sumG = 0, sumB = 0;

        // fill the window around the first pixel
        for (int i = -radius; i <= radius; i++) {
            int p = src[start + clamp(i, length) * step];
            sumA += p >>> 24;
            sumR += (p >> 16) & 0xFF;
            sumG += (p >> 8) & 0xFF;
            sumB += p & 0xFF;
        }

        for (int i = 0; i < length; i++) {
            dst[start + i * step] = ((sumA / window) << 24)
                    | ((sumR / window) << 16)
                    | ((sumG / window) << 8)
                    | (sumB / window);

            // slide the window one pixel on
            int out = src[start + clamp(i - radius, length) * step];
            int in = src[start + clamp(i + radius + 1, length) * step];
            sumA += (in >>> 24) - (out >>> 24);
            sumR += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
            sumG += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
            sumB += (in & 0xFF) - (out & 0xFF);
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
