/*
 * Glide bitmap transformation that multiplies each pixel's red, green and blue by factor through a
 * ColorMatrix paint and keeps alpha, drawing into a pooled bitmap of the source's size. Its cache
 * identity is a fixed ID plus factor, so disk keys, equals and hashCode tell instances apart only
 * by factor.
 */
package cn.com.jalrenia.glass.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that scales R, G and B by a factor (alpha kept): 0.6 darkens the image to
 * 60 %, so text stays readable over the background.
 */
public class ColorFilterTransformation extends BitmapTransformation {

    private static final String ID = "cn.com.jalrenia.glass.util.ColorFilterTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(StandardCharsets.UTF_8);

    private final float factor;

    public ColorFilterTransformation(Context context, float factor) {
        super();
        this.factor = factor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        // The result keeps the source's own size and is taken from the pool as ARGB_8888.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        ColorMatrix matrix = new ColorMatrix();
        // Alpha scale 1 leaves transparency as it is; with factor 0.6 a red of 200 becomes 120.
        matrix.setScale(factor, factor, factor, 1f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));

        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        // Detaches the canvas so it holds no reference to the returned bitmap.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The four bytes of factor make 0.6 and 0.5 cache under different disk keys.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(factor).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColorFilterTransformation
                && ((ColorFilterTransformation) o).factor == factor;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + Float.floatToIntBits(factor) * 31;
    }
}
