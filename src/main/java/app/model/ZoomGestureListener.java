package app.model;

import android.graphics.RectF;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.teldelin.reface.star.mv.maker.funnyface.PhotoBipmapLoading.TouchImageView;
import com.theartofdev.edmodo.cropper.CropOverlayView;

/***
 * 扩展
 */
public final class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    /**
     * 成员
     */
    public int kind;
    /**
     * When kind is 0, view is a TouchImageView. Any other kind is treated as a CropOverlayView,
     * and the cast throws if they disagree.
     */
    public final View view;

    /**
     * 构造
     */
    public ZoomGestureListener(View view_rect,int kind_1){
        super();
        kind = kind_1;
        view = view_rect;
    }

    public ZoomGestureListener(TouchImageView view) {
        this(view, 0);
    }
    public ZoomGestureListener(CropOverlayView view) {
        this(view, 1);
    }
    /**
     * 重写
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        if(kind ==0){
            // Marks the image as zooming for the whole pinch, and onScaleEnd sets NONE again.
            TouchImageView.setState((TouchImageView)view, TouchState.ZOOM);
            return true;
        }
        return super.onScaleBegin(detector);
    }
    /**
     * 重写
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if(kind ==0) {
            TouchImageView touchImageView = (TouchImageView) view;
            double deltaScale = detector.getScaleFactor();
            float wx = detector.getFocusX(), wy = detector.getFocusY();
            touchImageView.scaleImage(deltaScale, wx, wy);
            return true;
        }

        CropOverlayView cropOverlayView = (CropOverlayView) view;
        RectF rect = cropOverlayView.c.a();
        float x = detector.getFocusX();
        float y = detector.getFocusY();

        // Half the pinch spans frame a rectangle around the focus. For example, focus (200,300)
        // with spanX 100 and spanY 60 gives left 150, right 250, top 270, bottom 330.
        float width_1 = detector.getCurrentSpanY() / 2;
        float heightOffset = detector.getCurrentSpanX() / 2;

        float dTop = y - width_1;
        float dLeft = x - heightOffset;
        float dRight = x + heightOffset;
        float dBottom = y + width_1;

        // only apply the new crop rectangle when it stays inside the allowed bounds
        if (dLeft < dRight && dTop <= dBottom) {
            // Each axis is capped by the smaller of two limits. A rectangle that falls outside is
            // dropped, not clamped.
            if (dLeft >= 0 && dRight <= Math.min(cropOverlayView.c.e, cropOverlayView.c.i / cropOverlayView.c.k)
                    && dTop >= 0 && dBottom <= Math.min(cropOverlayView.c.f, cropOverlayView.c.j / cropOverlayView.c.l)) {
                rect.set(dLeft, dTop, dRight, dBottom);
                cropOverlayView.c.a.set(rect);
                cropOverlayView.invalidate();
            }
        }
        // This returns true even when the rectangle is rejected, so the detector counts the event
        // as handled.
        return true;
    }
    /**
     * 重写
     */
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if(kind ==0){
            super.onScaleEnd(detector);
            TouchImageView.setState((TouchImageView)view, TouchState.NONE);
            return;
        }
        super.onScaleEnd(detector);
    }
}
