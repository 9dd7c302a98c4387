package com.teldelin.reface.star.mv.maker.funnyface.PhotoBipmapLoading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.model.TouchState;
import app.model.ZoomGestureListener;

/**
 * An image view that pinch-zooms and pans its image through the image matrix. Zoom is kept
 * between half and eight times the fit-centre scale. With pan off, one finger is left to the
 * screen's own touch handling and two fingers move the image.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MIN_ZOOM = 0.5f;
    private static final float MAX_ZOOM = 8.0f;

    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private TouchState state = TouchState.NONE;
    private boolean pan = true;
    private float lastX;
    private float lastY;
    private boolean hasPendingZoom;
    private double pendingZoom;
    private float pendingFocusX;
    private float pendingFocusY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ZoomGestureListener(this));
        // A double tap with a drag must not zoom: one finger may be drawing.
        scaleDetector.setQuickScaleEnabled(false);
    }

    public static void setState(TouchImageView view, TouchState state) {
        view.state = state;
    }

    /**
     * Shows the bitmap at its own pixel size, so the matrix maps bitmap pixels to view pixels, and
     * fits it to the view.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        if (bitmap != null) {
            drawable.setTargetDensity(bitmap.getDensity());
        }
        setImageDrawable(drawable);
        fitCenter();
    }

    public void setPan(boolean pan) {
        this.pan = pan;
    }

    /**
     * View pixels per image pixel.
     */
    public float getCurrentZoom() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Where the image's top-left corner sits in the view.
     */
    public PointF getTransForm() {
        matrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    /**
     * Scales to scale times the fit-centre scale and puts the image point (focusX, focusY), given
     * as fractions of the image size, at the view centre. Before the view has a size the request is
     * kept and applied once it has one.
     */
    public void setZoom(double scale, float focusX, float focusY) {
        Drawable drawable = getDrawable();
        if (getWidth() == 0 || getHeight() == 0 || drawable == null) {
            hasPendingZoom = true;
            pendingZoom = scale;
            pendingFocusX = focusX;
            pendingFocusY = focusY;
            return;
        }
        hasPendingZoom = false;
        float s = (float) (fitScale() * scale);
        matrix.setScale(s, s);
        matrix.postTranslate(getWidth() / 2.0f - focusX * drawable.getIntrinsicWidth() * s,
                getHeight() / 2.0f - focusY * drawable.getIntrinsicHeight() * s);
        setImageMatrix(matrix);
    }

    /**
     * Multiplies the zoom by deltaScale around the focus point (view coordinates), within the zoom
     * bounds.
     */
    public void scaleImage(double deltaScale, float focusX, float focusY) {
        float current = getCurrentZoom();
        float fit = fitScale();
        if (current <= 0 || fit <= 0) {
            return;
        }
        double target = Math.max(MIN_ZOOM * fit, Math.min(current * deltaScale, MAX_ZOOM * fit));
        float factor = (float) (target / current);
        matrix.postScale(factor, factor, focusX, focusY);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The pointer that goes up no longer counts for the centre of the fingers.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0;
        float sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        if (count == 0) {
            return true;
        }
        float x = sumX / count;
        float y = sumY / count;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (count >= 2 || (pan && state != TouchState.ZOOM)) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    setImageMatrix(matrix);
                }
                lastX = x;
                lastY = y;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (hasPendingZoom) {
            setZoom(pendingZoom, pendingFocusX, pendingFocusY);
        } else {
            fitCenter();
        }
    }

    private float fitScale() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return 1.0f;
        }
        return Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
    }

    private void fitCenter() {
        Drawable drawable = getDrawable();
        if (getWidth() == 0 || getHeight() == 0 || drawable == null) {
            return;
        }
        float s = fitScale();
        matrix.setScale(s, s);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * s) / 2.0f,
                (getHeight() - drawable.getIntrinsicHeight() * s) / 2.0f);
        setImageMatrix(matrix);
    }
}
