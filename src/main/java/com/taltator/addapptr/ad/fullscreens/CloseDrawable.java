/*
 * Draws a close button scaled to its bounds: a white disc, a dark disc at nine tenths of the
 * radius on top that leaves a white rim, and a white X with round caps. Alpha and color filter go
 * to both paints alike.
 */
package com.taltator.addapptr.ad.fullscreens;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The close button: a white X on a solid dark circle with a white rim, visible on dark and light
 * pages.
 */
public class CloseDrawable extends Drawable {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseDrawable() {
        circlePaint.setColor(0xFF333333);
        crossPaint.setColor(0xFFFFFFFF);
        crossPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The shorter side sets the radius so the circle fits non-square bounds, e.g. 40 by 60
        // gives radius 20 at the center.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float centerX = bounds.exactCenterX();
        float centerY = bounds.exactCenterY();
        // Drawn first, so the dark disc covers all but the outer tenth, which remains as the rim.
        canvas.drawCircle(centerX, centerY, radius, crossPaint);
        canvas.drawCircle(centerX, centerY, radius * 0.9f, circlePaint);
        // Each arm reaches 0.4 of the radius from the center on both axes, keeping the X inside
        // the dark disc; with radius 20 the stroke is 3 pixels wide.
        float arm = radius * 0.4f;
        crossPaint.setStrokeWidth(radius * 0.15f);
        canvas.drawLine(centerX - arm, centerY - arm, centerX + arm, centerY + arm, crossPaint);
        canvas.drawLine(centerX - arm, centerY + arm, centerX + arm, centerY - arm, crossPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        crossPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circlePaint.setColorFilter(colorFilter);
        crossPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent since the corners outside the circle are not painted.
        return PixelFormat.TRANSLUCENT;
    }
}
