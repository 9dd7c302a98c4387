// Stand-in for the Edmodo Android Image Cropper: the crop view. It shows the bitmap fit-centre,
// dims what lies outside the crop window and draws 3x3 guidelines in it. Dragging inside the
// window moves it; dragging a corner resizes it (keeping the ratio when fixed); both stay
// within the image. The window is kept in bitmap coordinates.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int CORNER = 2;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF window = new RectF();
    private final RectF imageRect = new RectF();
    private final float density;
    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixAspectRatio;
    private float scale = 1f;
    private int touchMode = NONE;
    /** The corner that stays put while another corner is dragged, in bitmap coordinates. */
    private float anchorX;
    private float anchorY;
    /** Which side of the anchor the dragged corner is on: -1 or 1 on each axis. */
    private float signX;
    private float signY;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        dimPaint.setColor(0xAA000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        guidelinePaint.setStyle(Paint.Style.STROKE);
        guidelinePaint.setColor(0x99FFFFFF);
        guidelinePaint.setStrokeWidth(density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetWindow();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        resetWindow();
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        resetWindow();
    }

    /** The crop window in bitmap pixels. */
    public Rect getCropRect() {
        if (bitmap == null) {
            return null;
        }
        Rect r = new Rect(Math.round(window.left), Math.round(window.top),
                Math.round(window.right), Math.round(window.bottom));
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return r;
    }

    /** The largest centred window of the ratio when it is fixed, else the whole image. */
    private void resetWindow() {
        if (bitmap == null) {
            window.setEmpty();
        } else {
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            if (fixAspectRatio) {
                float ratio = (float) aspectRatioX / aspectRatioY;
                if (w / h > ratio) {
                    w = h * ratio;
                } else {
                    h = w / ratio;
                }
            }
            float left = (bitmap.getWidth() - w) / 2f;
            float top = (bitmap.getHeight() - h) / 2f;
            window.set(left, top, left + w, top + h);
        }
        invalidate();
    }

    private void layoutImage() {
        float viewW = getWidth();
        float viewH = getHeight();
        scale = Math.min(viewW / bitmap.getWidth(), viewH / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set((viewW - w) / 2f, (viewH - h) / 2f, (viewW + w) / 2f, (viewH + h) / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        layoutImage();
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        float l = imageRect.left + window.left * scale;
        float t = imageRect.top + window.top * scale;
        float r = imageRect.left + window.right * scale;
        float b = imageRect.top + window.bottom * scale;
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, t, dimPaint);
        canvas.drawRect(imageRect.left, b, imageRect.right, imageRect.bottom, dimPaint);
        canvas.drawRect(imageRect.left, t, l, b, dimPaint);
        canvas.drawRect(r, t, imageRect.right, b, dimPaint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && touchMode != NONE)) {
            for (int i = 1; i < 3; i++) {
                float x = l + (r - l) * i / 3f;
                float y = t + (b - t) * i / 3f;
                canvas.drawLine(x, t, x, b, guidelinePaint);
                canvas.drawLine(l, y, r, y, guidelinePaint);
            }
        }
        canvas.drawRect(l, t, r, b, borderPaint);
        float c = 12 * density;
        borderPaint.setStrokeWidth(4 * density);
        canvas.drawLine(l, t, l + c, t, borderPaint);
        canvas.drawLine(l, t, l, t + c, borderPaint);
        canvas.drawLine(r, t, r - c, t, borderPaint);
        canvas.drawLine(r, t, r, t + c, borderPaint);
        canvas.drawLine(l, b, l + c, b, borderPaint);
        canvas.drawLine(l, b, l, b - c, borderPaint);
        canvas.drawLine(r, b, r - c, b, borderPaint);
        canvas.drawLine(r, b, r, b - c, borderPaint);
        borderPaint.setStrokeWidth(2 * density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        layoutImage();
        // Touch position in bitmap coordinates.
        float x = (event.getX() - imageRect.left) / scale;
        float y = (event.getY() - imageRect.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = startTouch(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                return touchMode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MOVE) {
                    moveWindow(x - lastX, y - lastY);
                } else if (touchMode == CORNER) {
                    resizeWindow(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                invalidate();
                return true;
            default:
                return touchMode != NONE;
        }
    }

    /** Picks a corner within reach of the touch (its opposite corner becomes the anchor), else the inside. */
    private int startTouch(float x, float y) {
        float reach = 24 * density / scale;
        float[][] corners = {
                {window.left, window.top, window.right, window.bottom},
                {window.right, window.top, window.left, window.bottom},
                {window.left, window.bottom, window.right, window.top},
                {window.right, window.bottom, window.left, window.top}};
        for (float[] corner : corners) {
            if (Math.abs(x - corner[0]) <= reach && Math.abs(y - corner[1]) <= reach) {
                anchorX = corner[2];
                anchorY = corner[3];
                signX = Math.signum(corner[0] - corner[2]);
                signY = Math.signum(corner[1] - corner[3]);
                return CORNER;
            }
        }
        return window.contains(x, y) ? MOVE : NONE;
    }

    private void moveWindow(float dx, float dy) {
        dx = Math.max(-window.left, Math.min(dx, bitmap.getWidth() - window.right));
        dy = Math.max(-window.top, Math.min(dy, bitmap.getHeight() - window.bottom));
        window.offset(dx, dy);
    }

    private void resizeWindow(float x, float y) {
        // The dragged corner stays on its side of the anchor and within the image.
        float maxW = signX < 0 ? anchorX : bitmap.getWidth() - anchorX;
        float maxH = signY < 0 ? anchorY : bitmap.getHeight() - anchorY;
        float min = 48 * density / scale;
        float w = Math.max(signX * (x - anchorX), 0);
        float h = Math.max(signY * (y - anchorY), 0);
        if (fixAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            float maxHeight = Math.min(maxH, maxW / ratio);
            h = Math.min(h, w / ratio);
            h = Math.min(Math.max(h, min / Math.min(ratio, 1f)), maxHeight);
            w = h * ratio;
        } else {
            w = Math.min(Math.max(w, min), maxW);
            h = Math.min(Math.max(h, min), maxH);
        }
        float nx = anchorX + signX * w;
        float ny = anchorY + signY * h;
        window.set(Math.min(anchorX, nx), Math.min(anchorY, ny), Math.max(anchorX, nx), Math.max(anchorY, ny));
    }
}
