/*
 * Bridges pinch gestures to a TouchImageView when kind is 0. It sets the view's touch state to
 * ZOOM at the start, passes each scale factor and focus point to scaleImage, and sets the state
 * back to NONE at the end. Any other kind defers to the default listener, which accepts the
 * gesture but handles none of its scale steps.
 */
package app.model;

import android.view.ScaleGestureDetector;
import android.view.View;

import com.teldelin.reface.star.mv.maker.funnyface.PhotoBipmapLoading.TouchImageView;

/***
 * 扩展
 */
public final class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    /**
     * 成员
     */
    public int kind;
    /**
     * When kind is 0, view is a TouchImageView. Any other kind leaves the gestures to the
     * default listener.
     */
    public final View view;

    /**
     * 构造
     */
    public ZoomGestureListener(View view,int kind){
        super();
        this.kind = kind;
        this.view = view;
    }

    /**
     * Shortcut for the TouchImageView case, which is kind 0.
     */
    public ZoomGestureListener(TouchImageView view) {
        this(view, 0);
    }
    /**
     * 重写
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        if(kind ==0){
            TouchImageView.setState((TouchImageView)view, TouchState.ZOOM);
            // Returning true makes the detector go on reporting this gesture.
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
            // Returning true marks the factor as consumed. The next factor is then relative to
            // this event rather than built up since the last handled one, so scaleImage always
            // gets a step such as 1.05, not a running total.
            return true;
        }

        return super.onScale(detector);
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
