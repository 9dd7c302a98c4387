/*
 * Turns touches on the background-removal screen into edits of the activity's working bitmap. One
 * finger draws: ACTION_DOWN starts brushPath at the touch point mapped into bitmap space,
 * ACTION_MOVE extends the path and repaints it onto the activity's canvas, and ACTION_UP or
 * ACTION_POINTER_UP pushes a snapshot of currentBitmap onto undoStack. More than one finger sends
 * the event to the zoomable imageView instead. The gesture's state lives in the activity's
 * pendingMode, hasDrawn, brushPath and strokeWidth fields. A move draws only while pendingMode
 * holds a drawing tool; ACTION_DOWN sets pendingMode, and multi-touch and ACTION_UP set it back to
 * 0.
 */
package app.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.RemoveAutoBackgroundActivity;

/**
 * Mode 0 serves the cursor view: ACTION_DOWN hides the cursor and ACTION_UP shows it. The
 * default mode drives drawing on the canvas.
 */
public final class DrawingTouchListener implements View.OnTouchListener {
  public final int mode;
  public final RemoveAutoBackgroundActivity activity;
  public DrawingTouchListener(RemoveAutoBackgroundActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }
  @Override public final boolean onTouch(View view, MotionEvent motionEvent) {
    int action;
    float x;
    float y;
    float zoom;
    float brushY;
    PointF transForm;
    switch (this.mode) {
      case 0:
        {
        if ((action = motionEvent.getAction()) == MotionEvent.ACTION_DOWN) {
          activity.clearSemiTransparentPixels();
        }
        else if (action == MotionEvent.ACTION_UP) {
          activity.restoreOverlayPixels();
        }
        // Returning true for ACTION_DOWN is what keeps the later move and up events of the gesture
        // coming to this listener.
        return true;
        }
      default:
      // With mode 0 no tool draws, but the event is still consumed.
      if (activity.mode != 0) {
        action = motionEvent.getAction();
        // Multi-touch goes to imageView for pinch and pan. Clearing pendingMode stops the rest of
        // the gesture from drawing.
        if (motionEvent.getPointerCount() != 1) {
          activity.imageView.onTouchEvent(motionEvent);
          activity.pendingMode = 0;
          activity.brushView.setMode(0);
        }
        else if (action == MotionEvent.ACTION_DOWN) {
          // hasDrawn starts false, so a stroke is recorded for undo only if some move lands inside
          // the bitmap.
          activity.hasDrawn = false;
          // imageView gets the down event as well as the multi-touch ones, so it sees the whole
          // gesture from its start.
          activity.imageView.onTouchEvent(motionEvent);
          activity.pendingMode = activity.mode;
          x = motionEvent.getX();
          y = motionEvent.getY();
          zoom = activity.imageView.getCurrentZoom();
          // The stroke point sits threshold screen pixels above the finger. Worked example: touch
          // (500, 800), threshold 50, transForm (100, 200), zoom 2 gives bitmap point
          // ((500-100)/2, (750-200)/2) = (200, 275).
          brushY = y - activity.threshold;
          // Starting a stroke empties both point lists, but only when redoPoints has entries.
          if (activity.redoPoints.size() > 0) {
            activity.redoPoints.clear();
            activity.undoPoints.clear();
          }
          transForm = activity.imageView.getTransForm();
          // Map the touch point from screen space into bitmap space
          activity.brushPath.moveTo((int)(float)((x - transForm.x) / (double)zoom), (int)(float)((brushY - transForm.y) / (double)zoom));
          // Dividing by zoom keeps the stroke as wide on screen as brushSize: brushSize 40 at zoom
          // 2 gives 20 bitmap pixels.
          activity.strokeWidth = (int)(activity.brushSize / zoom);
          // The cursor follows the raw finger position, while the path uses the point threshold
          // pixels above it.
          activity.setBrushCenter(motionEvent.getX(), motionEvent.getY());
        }
        else if (action == MotionEvent.ACTION_MOVE) {
          activity.touchX = motionEvent.getX();
          activity.touchY = motionEvent.getY();
          activity.setBrushCenter(activity.touchX, activity.touchY);
          // In overlayMode the cursor follows the finger, but the path is neither extended nor drawn.
          if (activity.pendingMode == activity.brushMode || activity.pendingMode == activity.cutoutMode || activity.pendingMode == activity.overlayMode) {
            final Bitmap workBitmap = activity.currentBitmap;
            x = activity.touchX;
            y = activity.touchY;
            zoom = activity.imageView.getCurrentZoom();
            brushY = y - activity.threshold;
            transForm = activity.imageView.getTransForm();
            final int pointX = (int)(float)((x - transForm.x) / (double)zoom);
            final int pointY = (int)(float)((brushY - transForm.y) / (double)zoom);
            // The bounds are strict, so points in row 0 or column 0 do not count as inside.
            if (!activity.hasDrawn && pointX > 0 && pointX < workBitmap.getWidth() && pointY > 0 && pointY < workBitmap.getHeight()) {
              activity.hasDrawn = true;
            }
            if (activity.pendingMode != activity.overlayMode) {
              activity.brushPath.lineTo(pointX, pointY);
            }
            if (activity.pendingMode != activity.overlayMode) {
              if (activity.mode == activity.brushMode) {
                // The whole path since ACTION_DOWN is redrawn on each move, not just the newest
                // segment.
                final Paint paint = new Paint();
                paint.setStrokeWidth(activity.strokeWidth);
                paint.setColor(Color.TRANSPARENT);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                // SRC writes the transparent colour instead of blending it, so pixels under the
                // stroke become fully transparent; normal blending with a transparent colour would
                // leave them unchanged.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                activity.canvas.drawPath(activity.brushPath, paint);
              }
              else if (activity.mode == activity.cutoutMode) {
                final Paint paint = new Paint();
                paint.setStrokeWidth(activity.strokeWidth);
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                final Bitmap patternBitmap = activity.segmentMask;
                final Shader.TileMode repeat = Shader.TileMode.REPEAT;
                // The shader is anchored at the canvas origin, so each stroke pixel takes
                // segmentMask's pixel at the same position, repeated if the mask is smaller.
                paint.setShader(new BitmapShader(patternBitmap, repeat, repeat));
                activity.canvas.drawPath(activity.brushPath, paint);
              }
            }
          }
        }
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
          activity.pendingMode = activity.initialMode;
          if (activity.hasDrawn) {
            // Checking for 30 before the push caps the stack at 30: with 30 snapshots, one is
            // removed at index 0 and the push brings the count back to 30.
            if (activity.undoStack.size() >= 30) {
              activity.undoStack.remove(0);
            }
            activity.strokeHistory.add(Integer.valueOf(activity.strokeWidth));
            // A fresh path keeps the next stroke from redrawing this one.
            activity.brushPath = new Path();
            // The snapshot is a mutable copy, so later strokes on currentBitmap do not change it.
            activity.undoStack.push(activity.currentBitmap.copy(activity.currentBitmap.getConfig(), true));
            // A new stroke ends any redo chain, and recycle frees the pixel memory of each dropped
            // snapshot.
            while (!activity.redoStack.empty()) {
              ((Bitmap)activity.redoStack.pop()).recycle();
            }
            activity.updateUndoRedoButtons();
          }
          activity.brushView.setMode(activity.mode);
          activity.pendingMode = 0;
        }
      }
      return true;
    }
  }
}
