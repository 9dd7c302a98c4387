package com.teldelin.reface.star.mv.maker.funnyface.PhotoBipmapLoading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The brush cursor laid over the photo of the background-removal screen. The finger is at
 * (centerX, centerY) and the brush point sits offset pixels above it, where the stroke lands: a
 * ring of radius there, joined to a dot under the finger. Mode 0 draws nothing.
 */
public class BrushImageView extends View {
    public float centerX;
    public float centerY;
    public float radius;
    public float offset;
    public float lastSize;
    /**
     * The screen's brush offset, kept with the position; drawing uses offset.
     */
    public int threshold;
    private int mode;
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeWidth(5.0f);
        shadowPaint.setColor(0x99000000);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3.0f);
        ringPaint.setColor(Color.WHITE);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeWidth(2.0f);
        dotPaint.setColor(Color.WHITE);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the first touch the cursor waits in the middle.
        if (oldw == 0 && oldh == 0) {
            centerX = w / 2.0f;
            centerY = h / 2.0f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mode == 0) {
            return;
        }
        float pointY = centerY - offset;
        canvas.drawCircle(centerX, pointY, radius, shadowPaint);
        canvas.drawCircle(centerX, pointY, radius, ringPaint);
        if (offset > radius) {
            canvas.drawLine(centerX, centerY, centerX, pointY + radius, dotPaint);
        }
        canvas.drawCircle(centerX, centerY, 6.0f, dotPaint);
    }
}
