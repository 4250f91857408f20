/*
 * STAND-IN for the maker's liquid glass renderer view. The real renderer is not served and is not
 * to be fetched; this plain view only draws its backdrop view behind itself, clipped to the
 * config's corner radius, with a white veil of WHITE_POINT opacity. No blur, no refraction. It is
 * not the real thing.
 */
package com.jalrenia.liquidglass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/** A "glass" panel showing the backdrop view that lies behind it. */
public class LiquidGlassView extends View {

    private LiquidGlassConfig config;
    private View backdrop;

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint veilPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] selfLocation = new int[2];
    private final int[] backdropLocation = new int[2];

    // What the backdrop looked like at the last draw; a change means a redraw.
    private int lastDx, lastDy, lastBackdropW, lastBackdropH;
    private Drawable lastImage, lastBackground;

    /** Redraws when the backdrop moved, resized or got a new image/background. */
    private final ViewTreeObserver.OnPreDrawListener backdropWatcher = () -> {
        if (backdrop != null && backdropChanged()) {
            invalidate();
        }
        return true;
    };

    public LiquidGlassView(Context context) {
        super(context);
        veilPaint.setColor(Color.WHITE);
    }

    public LiquidGlassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        veilPaint.setColor(Color.WHITE);
    }

    /** Sets the config and the view to show behind the glass. */
    public void init(LiquidGlassConfig config, View backdrop) {
        this.config = config;
        this.backdrop = backdrop;
        invalidate();
    }

    public LiquidGlassConfig getConfig() {
        return config;
    }

    /** Re-applies the (changed) config. */
    public void refresh() {
        invalidate();
    }

    /** Drops the backdrop; the config is kept, so init(getConfig(), …) can follow. */
    public void release() {
        backdrop = null;
        lastImage = null;
        lastBackground = null;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(backdropWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(backdropWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float radius = config != null ? Math.max(0f, config.getCORNER_RADIUS_PX()) : 0f;
        rect.set(0, 0, w, h);
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);

        int saved = canvas.save();
        canvas.clipPath(clipPath);

        View back = backdrop;
        if (back != null) {
            getLocationInWindow(selfLocation);
            back.getLocationInWindow(backdropLocation);
            int dx = backdropLocation[0] - selfLocation[0];
            int dy = backdropLocation[1] - selfLocation[1];
            remember(back, dx, dy);

            canvas.save();
            canvas.translate(dx, dy);
            back.draw(canvas);
            canvas.restore();
        }

        // white veil
        float whitePoint = config != null ? config.getWHITE_POINT() : 0f;
        int alpha = Math.round(255 * Math.max(0f, Math.min(1f, whitePoint)));
        if (alpha > 0) {
            veilPaint.setAlpha(alpha);
            canvas.drawRect(rect, veilPaint);
        }

        canvas.restoreToCount(saved);
    }

    private void remember(View back, int dx, int dy) {
        lastDx = dx;
        lastDy = dy;
        lastBackdropW = back.getWidth();
        lastBackdropH = back.getHeight();
        lastImage = back instanceof ImageView ? ((ImageView) back).getDrawable() : null;
        lastBackground = back.getBackground();
    }

    private boolean backdropChanged() {
        View back = backdrop;
        getLocationInWindow(selfLocation);
        back.getLocationInWindow(backdropLocation);
        Drawable image = back instanceof ImageView ? ((ImageView) back).getDrawable() : null;
        return backdropLocation[0] - selfLocation[0] != lastDx
                || backdropLocation[1] - selfLocation[1] != lastDy
                || back.getWidth() != lastBackdropW
                || back.getHeight() != lastBackdropH
                || image != lastImage
                || back.getBackground() != lastBackground;
    }
}
