/*
 * Draws one bitmap through a single Matrix that touch gestures change step by step. onDraw sets
 * the starting placement once, on the first frame where both the view and the bitmap have sizes.
 * After that, onTouchEvent only post-multiplies small changes, each measured against the finger
 * positions stored from the previous event.
 */
package com.teldelin.reface.star.mv.maker.funnyface.SaveVideoDataFile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A photo that the user places inside its frame: one finger drags it, two fingers scale and rotate
 * it about their midpoint. It first covers the view, centred. bitmap may be swapped for a filtered
 * copy of the same size; the placement stays.
 */
public class FaceCropSandboxView extends View {
    public Bitmap bitmap;
    public int bitmapWidth;
    public int bitmapHeight;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Stays false until the first draw with non-zero sizes, so the cover fit waits for layout. It
     * is never reset, so a later bitmap swap or view resize keeps the user's placement.
     */
    private boolean placed;
    private float lastX;
    private float lastY;
    private float lastMidX;
    private float lastMidY;
    private float lastDistance;
    private float lastAngle;

    public FaceCropSandboxView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        if (bitmap != null) {
            this.bitmapWidth = bitmap.getWidth();
            this.bitmapHeight = bitmap.getHeight();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        if (!placed && getWidth() > 0 && getHeight() > 0 && bitmapWidth > 0 && bitmapHeight > 0) {
            // The larger ratio wins so both sides fill the view. For example, a 1000x500 bitmap in
            // a 400x400 view scales by max(0.4, 0.8) = 0.8 to 800x400, then shifts by (400 - 800)
            // / 2 = -200 horizontally to centre it.
            float scale = Math.max((float) getWidth() / bitmapWidth, (float) getHeight() / bitmapHeight);
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - bitmapWidth * scale) / 2.0f, (getHeight() - bitmapHeight * scale) / 2.0f);
            placed = true;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // The pointer going up is left out, so the remaining fingers take over without a jump.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int first = -1;
        int second = -1;
        // Picks the first two pointers other than the one leaving; any third finger is ignored.
        for (int i = 0; i < event.getPointerCount() && second < 0; i++) {
            if (i == skip) {
                continue;
            }
            if (first < 0) {
                first = i;
            } else {
                second = i;
            }
        }
        if (first < 0) {
            return true;
        }
        float x = event.getX(first);
        float y = event.getY(first);
        float midX = 0;
        float midY = 0;
        float distance = 0;
        float angle = 0;
        // With one finger these stay zero, and the zero distance keeps the scale step from
        // dividing by it.
        if (second >= 0) {
            float dx = event.getX(second) - x;
            float dy = event.getY(second) - y;
            midX = x + dx / 2.0f;
            midY = y + dy / 2.0f;
            distance = (float) Math.hypot(dx, dy);
            angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        }
        if (action == MotionEvent.ACTION_MOVE) {
            if (second >= 0) {
                // The matrix translates first, then scales and rotates about the new midpoint, so
                // the image point under the midpoint follows the fingers. Fingers moving from 100
                // to 150 pixels apart scale the image by 1.5.
                matrix.postTranslate(midX - lastMidX, midY - lastMidY);
                if (lastDistance > 0 && distance > 0) {
                    float scale = distance / lastDistance;
                    matrix.postScale(scale, scale, midX, midY);
                }
                // If the angle crosses ±180, the delta is near ±360 degrees, which gives the same
                // turn as the small change.
                matrix.postRotate(angle - lastAngle, midX, midY);
            } else {
                matrix.postTranslate(x - lastX, y - lastY);
            }
            invalidate();
        }
        // These are stored on down, up and move events alike, so the next move measures from the
        // current fingers even right after one finger lifts.
        lastX = x;
        lastY = y;
        lastMidX = midX;
        lastMidY = midY;
        lastDistance = distance;
        lastAngle = angle;
        return true;
    }
}
