package app.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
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
 * Mode 0 serves the cursor view: ACTION_DOWN (0) hides the cursor and ACTION_UP (1) shows it. The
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
    float n;
    float n2;
    PointF transForm;
    int strokeWidth;
    switch (this.mode) {
      case 0:
        {
        if ((action = motionEvent.getAction()) == 0) {
          ((RemoveAutoBackgroundActivity)activity).clearSemiTransparentPixels();
        }
        else if (action == 1) {
          ((RemoveAutoBackgroundActivity)activity).restoreOverlayPixels();
        }
        return true;
        }
      default:
      // With mode 0 no tool draws, but the event is still consumed.
      if (((RemoveAutoBackgroundActivity)activity).mode != 0) {
        action = motionEvent.getAction();
        // Multi-touch goes to imageView for pinch and pan. Clearing pendingMode stops the rest of
        // the gesture from drawing.
        if (motionEvent.getPointerCount() != 1) {
          ((RemoveAutoBackgroundActivity)activity).imageView.onTouchEvent(motionEvent);
          ((RemoveAutoBackgroundActivity)activity).pendingMode = 0;
          ((RemoveAutoBackgroundActivity)activity).brushView.setMODE(0);
        }
        else if (action == 0) {
          ((RemoveAutoBackgroundActivity)activity).hasDrawn = false;
          ((RemoveAutoBackgroundActivity)activity).imageView.onTouchEvent(motionEvent);
          ((RemoveAutoBackgroundActivity)activity).pendingMode = ((RemoveAutoBackgroundActivity)activity).mode;
          x = motionEvent.getX();
          y = motionEvent.getY();
          n = ((RemoveAutoBackgroundActivity)activity).imageView.getCurrentZoom();
          // The stroke point sits threshold screen pixels above the finger. Worked example: touch
          // (500, 800), threshold 50, transForm (100, 200), zoom 2 gives bitmap point
          // ((500-100)/2, (750-200)/2) = (200, 275).
          n2 = y - ((RemoveAutoBackgroundActivity)activity).threshold;
          if (((RemoveAutoBackgroundActivity)activity).redoPoints.size() > 0) {
            ((RemoveAutoBackgroundActivity)activity).redoPoints.clear();
            ((RemoveAutoBackgroundActivity)activity).undoPoints.clear();
          }
          transForm = ((RemoveAutoBackgroundActivity)activity).imageView.getTransForm();
          final double n3 = n;
          // Map the touch point from screen space into bitmap space
          ((RemoveAutoBackgroundActivity)activity).brushPath.moveTo((int)(float)((x - transForm.x) / n3), (int)(float)((n2 - transForm.y) / n3));
          ((RemoveAutoBackgroundActivity)activity).strokeWidth = (int)(((RemoveAutoBackgroundActivity)activity).brushSize / n);
          ((RemoveAutoBackgroundActivity)activity).setBrushCenter(motionEvent.getX(), motionEvent.getY());
        }
        else if (action == 2) {
          ((RemoveAutoBackgroundActivity)activity).touchX = motionEvent.getX();
          ((RemoveAutoBackgroundActivity)activity).touchY = motionEvent.getY();
          ((RemoveAutoBackgroundActivity)activity).setBrushCenter(((RemoveAutoBackgroundActivity)activity).touchX, ((RemoveAutoBackgroundActivity)activity).touchY);
          // In overlayMode the cursor follows the finger, but the path is neither extended nor drawn.
          if (((RemoveAutoBackgroundActivity)activity).pendingMode == ((RemoveAutoBackgroundActivity)activity).brushMode || ((RemoveAutoBackgroundActivity)activity).pendingMode == ((RemoveAutoBackgroundActivity)activity).cutoutMode || ((RemoveAutoBackgroundActivity)activity).pendingMode == ((RemoveAutoBackgroundActivity)activity).overlayMode) {
            final Bitmap workBitmap = ((RemoveAutoBackgroundActivity)activity).currentBitmap;
            x = ((RemoveAutoBackgroundActivity)activity).touchX;
            y = ((RemoveAutoBackgroundActivity)activity).touchY;
            n = ((RemoveAutoBackgroundActivity)activity).imageView.getCurrentZoom();
            n2 = y - ((RemoveAutoBackgroundActivity)activity).threshold;
            transForm = ((RemoveAutoBackgroundActivity)activity).imageView.getTransForm();
            final double n6 = x - transForm.x;
            final double n7 = n;
            final int pointX = (int)(float)(n6 / n7);
            final int pointY = (int)(float)((n2 - transForm.y) / n7);
            // hasDrawn turns true only once a point lands strictly inside workBitmap (edges at 0
            // excluded). Strokes fully outside the image therefore add no undo entry.
            if (!((RemoveAutoBackgroundActivity)activity).hasDrawn && pointX > 0 && pointX < workBitmap.getWidth() && pointY > 0 && pointY < workBitmap.getHeight()) {
              ((RemoveAutoBackgroundActivity)activity).hasDrawn = true;
            }
            if (((RemoveAutoBackgroundActivity)activity).pendingMode != ((RemoveAutoBackgroundActivity)activity).overlayMode) {
              ((RemoveAutoBackgroundActivity)activity).brushPath.lineTo((float)pointX, (float)pointY);
            }
            // The whole accumulated path is redrawn on every move.
            if (((RemoveAutoBackgroundActivity)activity).pendingMode != ((RemoveAutoBackgroundActivity)activity).overlayMode) {
              if (((RemoveAutoBackgroundActivity)activity).mode == ((RemoveAutoBackgroundActivity)activity).brushMode) {
                final Paint paint = new Paint();
                strokeWidth = ((RemoveAutoBackgroundActivity)activity).strokeWidth;
                paint.setStrokeWidth((float)strokeWidth);
                paint.setColor(0);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                // SRC with colour 0 replaces pixels with transparent. The default SRC_OVER with a
                // transparent colour would leave them unchanged.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                ((RemoveAutoBackgroundActivity)activity).canvas.drawPath(((RemoveAutoBackgroundActivity)activity).brushPath, paint);
              }
              else if (((RemoveAutoBackgroundActivity)activity).mode == ((RemoveAutoBackgroundActivity)activity).cutoutMode) {
                final Paint paint = new Paint();
                strokeWidth = ((RemoveAutoBackgroundActivity)activity).strokeWidth;
                paint.setStrokeWidth((float)strokeWidth);
                // The white colour is overridden by the repeating shader, so stroke pixels come
                // from patternBitmap tiled from the canvas origin.
                paint.setColor(-1);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                final Bitmap patternBitmap = ((RemoveAutoBackgroundActivity)activity).segmentMask;
                final Shader.TileMode repeat = Shader.TileMode.REPEAT;
                paint.setShader(new BitmapShader(patternBitmap, repeat, repeat));
                ((RemoveAutoBackgroundActivity)activity).canvas.drawPath(((RemoveAutoBackgroundActivity)activity).brushPath, paint);
              }
            }
          }
        }
        else if (action == 1 || action == 6) {
          ((RemoveAutoBackgroundActivity)activity).pendingMode = ((RemoveAutoBackgroundActivity)activity).initialMode;
          if (((RemoveAutoBackgroundActivity)activity).hasDrawn) {
            // Undo history is capped at 30. The oldest entry (index 0, the stack bottom) is
            // dropped before pushing.
            if (((RemoveAutoBackgroundActivity)activity).undoStack.size() >= 30) {
              ((RemoveAutoBackgroundActivity)activity).undoStack.remove(0);
            }
            ((RemoveAutoBackgroundActivity)activity).strokeHistory.add(Integer.valueOf(((RemoveAutoBackgroundActivity)activity).strokeWidth));
            ((RemoveAutoBackgroundActivity)activity).brushPath = new Path();
            ((RemoveAutoBackgroundActivity)activity).undoStack.push(((RemoveAutoBackgroundActivity)activity).currentBitmap.copy(((RemoveAutoBackgroundActivity)activity).currentBitmap.getConfig(), true));
            // A new stroke invalidates the redo history, so those bitmaps are recycled.
            while (!((RemoveAutoBackgroundActivity)activity).redoStack.empty()) {
              ((Bitmap)((RemoveAutoBackgroundActivity)activity).redoStack.pop()).recycle();
            }
            ((RemoveAutoBackgroundActivity)activity).updateUndoRedoButtons();
          }
          ((RemoveAutoBackgroundActivity)activity).brushView.setMODE(((RemoveAutoBackgroundActivity)activity).mode);
          ((RemoveAutoBackgroundActivity)activity).pendingMode = 0;
        }
      }
      return true;
    }
  }
}
