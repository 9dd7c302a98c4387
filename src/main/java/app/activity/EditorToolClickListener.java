/*
 * Carries out taps on the background-removal editor's buttons, each instance tied by its mode to
 * one button. Undo and redo move bitmap snapshots between the activity's undoStack and redoStack
 * and repaint the shared canvas from the new top. Both then refresh the overlay pixels for the
 * current tool and update the undo and redo buttons. The tool cases recolour the four tool buttons
 * and set the activity's mode, brushView's mode, the size label, the size panel and drawOverlay
 * together, and DrawingTouchListener reads that mode on the next touch.
 */
package app.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import app.task.BackgroundTask;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.RemoveAutoBackgroundActivity;
import com.teldelin.reface.star.mv.maker.funnyface.R;

/**
 * Editor toolbar handler. Mode 0 undoes, 1 redoes, 2 starts BackgroundTask, 3 does nothing and 4
 * opens the exit dialog. Modes 5, 6, 7 and default select a tool.
 */
public final class EditorToolClickListener implements View.OnClickListener {
  public final int mode;
  public final RemoveAutoBackgroundActivity activity;
  public EditorToolClickListener(RemoveAutoBackgroundActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }
  @Override public final void onClick(View view) {
    switch (this.mode) {
      case 0:
      {
        // The top of undoStack is the current state. Moving it to redoStack exposes the previous
        // state, and an empty stack means sourceBitmap, the state before any stroke. The canvas is
        // cleared first because drawBitmap blends: transparent (erased) areas of the restored
        // state would otherwise keep the newer pixels.
        if (activity.undoStack.size() > 0) {
          activity.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
          activity.redoStack.push((Bitmap)activity.undoStack.pop());
          if (activity.undoStack.empty()) {
            // sourceBitmap is drawn, not removed, so it stays available as the base state for
            // later undos.
            activity.canvas.drawBitmap(activity.sourceBitmap, 0.0f, 0.0f, null);
          }
          else {
            // peek leaves the previous state on the stack, keeping it as the top for the next undo
            // or redo.
            activity.canvas.drawBitmap((Bitmap)activity.undoStack.peek(), 0.0f, 0.0f, null);
          }
        }
        // After the canvas changes, the overlay pixels are refreshed the way tool selection does
        // it: restored for the cutout tool, cleared for the others.
        if (activity.mode == activity.cutoutMode) {
          activity.restoreOverlayPixels();
        }
        else {
          activity.clearSemiTransparentPixels();
        }
        // The buttons are refreshed even when nothing was undone.
        activity.updateUndoRedoButtons();
        return;
      }
      case 1:
      {
        if (activity.redoStack.size() > 0) {
          // The canvas is cleared first for the same reason as in undo: drawBitmap blends, and
          // areas the redone state erased must end up transparent.
          activity.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
          final Bitmap bitmap = (Bitmap)activity.redoStack.pop();
          // The redone bitmap goes back on top of undoStack, so the top again matches what the
          // canvas shows.
          activity.undoStack.push(bitmap);
          activity.canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        }
        if (activity.mode == activity.cutoutMode) {
          activity.restoreOverlayPixels();
        }
        else {
          activity.clearSemiTransparentPixels();
        }
        activity.updateUndoRedoButtons();
        return;
      }
      case 2:
      {
        // BackgroundTask takes the activity and runs with an empty argument array.
        new BackgroundTask(activity).execute(new String[0]);
        return;
      }
      case 3:
        break;
      case 4:
        {
          activity.showExitDialog();
          return;
        }
      // In every tool case exactly one icon/label pair gets mpusacolorpurple and the other three get
      // mpusacolorlightcyan, so only the chosen tool looks selected.
      case 5:
      {
        activity.firstToolIcon.setColorFilter(activity.getResources().getColor(R.color.mpusacolorpurple));
        activity.firstToolLabel.setTextColor(activity.getResources().getColor(R.color.mpusacolorpurple));
        activity.secondToolIcon.setColorFilter(activity.getResources().getColor(R.color.mpusacolorlightcyan));
        activity.secondToolLabel.setTextColor(activity.getResources().getColor(R.color.mpusacolorlightcyan));
        activity.thirdToolIcon.setColorFilter(activity.getResources().getColor(R.color.mpusacolorlightcyan));
        activity.thirdToolLabel.setTextColor(activity.getResources().getColor(R.color.mpusacolorlightcyan));
        activity.fourthToolIcon.setColorFilter(activity.getResources().getColor(R.color.mpusacolorlightcyan));
        activity.fourthToolLabel.setTextColor(activity.getResources().getColor(R.color.mpusacolorlightcyan));
        // The size panel is hidden here; only the default tool shows it.
        activity.panelView.setVisibility(View.GONE);
        activity.mode = activity.brushMode;
        // The brush tool sets both the activity and brushView to brushMode, and
        // DrawingTouchListener's ACTION_UP also restores brushView to the activity's mode.
        activity.brushView.setMode(activity.brushMode);
        activity.sizeLabel.setText("Brush size");
        // updateBrushSize is called directly because setProgress notifies the bar's listener only
        // when the value changes, so selecting the tool again with the same brushProgress still
        // applies the size.
        activity.updateBrushSize(activity.brushProgress);
        activity.brushSizeBar.setProgress(activity.brushProgress);
        // The brush and default tools clear semi-transparent pixels and hide drawOverlay, while
        // the pattern tool restores those pixels and shows drawOverlay.
        activity.clearSemiTransparentPixels();
        activity.drawOverlay.setVisibility(View.INVISIBLE);
        return;
      }
      // Pattern tool: brushView gets brushMode, and only mode records cutoutMode. The
      // cursor and seek bar are shown.
      case 6:
      {
        activity.firstToolIcon.setColorFilter(activity.getResources().getColor(R.color.mpusacolorlightcyan));
        activity.firstToolLabel.setTextColor(activity.getResources().getColor(R.color.mpusacolorlightcyan));
        activity.secondToolIcon.setColorFilter(activity.getResources().getColor(R.color.mpusacolorpurple));
        activity.secondToolLabel.setTextColor(activity.getResources().getColor(R.color.mpusacolorpurple));
        activity.thirdToolIcon.setColorFilter(activity.getResources().getColor(R.color.mpusacolorlightcyan));
        activity.thirdToolLabel.setTextColor(activity.getResources().getColor(R.color.mpusacolorlightcyan));
        activity.fourthToolIcon.setColorFilter(activity.getResources().getColor(R.color.mpusacolorlightcyan));
        activity.fourthToolLabel.setTextColor(activity.getResources().getColor(R.color.mpusacolorlightcyan));
        activity.panelView.setVisibility(View.GONE);
        activity.sizeLabel.setText("Brush size");
        activity.brushView.setMode(activity.brushMode);
        activity.mode = activity.cutoutMode;
        activity.updateBrushSize(activity.brushProgress);
        activity.brushSizeBar.setProgress(activity.brushProgress);
        activity.restoreOverlayPixels();
        activity.drawOverlay.setVisibility(View.VISIBLE);
        return;
      }
      case 7:
      {
        activity.firstToolIcon.setColorFilter(activity.getResources().getColor(R.color.mpusacolorlightcyan));
        activity.firstToolLabel.setTextColor(activity.getResources().getColor(R.color.mpusacolorlightcyan));
        activity.secondToolIcon.setColorFilter(activity.getResources().getColor(R.color.mpusacolorlightcyan));
        activity.secondToolLabel.setTextColor(activity.getResources().getColor(R.color.mpusacolorlightcyan));
        activity.thirdToolIcon.setColorFilter(activity.getResources().getColor(R.color.mpusacolorpurple));
        activity.thirdToolLabel.setTextColor(activity.getResources().getColor(R.color.mpusacolorpurple));
        activity.fourthToolIcon.setColorFilter(activity.getResources().getColor(R.color.mpusacolorlightcyan));
        activity.fourthToolLabel.setTextColor(activity.getResources().getColor(R.color.mpusacolorlightcyan));
        // This tool gives brushView 0 and does not call updateBrushSize, so the last brush size
        // stays in place.
        activity.brushView.setMode(0);
        activity.mode = activity.fixedSizeMode;
        activity.sizeLabel.setText("Brush size");
        activity.clearSemiTransparentPixels();
        activity.drawOverlay.setVisibility(View.INVISIBLE);
        activity.panelView.setVisibility(View.GONE);
        return;
      }
      // Default tool sets mode to 0. DrawingTouchListener then ignores canvas touches, and
      // only the size panel is shown.
      default:
      {
        activity.firstToolIcon.setColorFilter(activity.getResources().getColor(R.color.mpusacolorlightcyan));
        activity.firstToolLabel.setTextColor(activity.getResources().getColor(R.color.mpusacolorlightcyan));
        activity.secondToolIcon.setColorFilter(activity.getResources().getColor(R.color.mpusacolorlightcyan));
        activity.secondToolLabel.setTextColor(activity.getResources().getColor(R.color.mpusacolorlightcyan));
        activity.thirdToolIcon.setColorFilter(activity.getResources().getColor(R.color.mpusacolorlightcyan));
        activity.thirdToolLabel.setTextColor(activity.getResources().getColor(R.color.mpusacolorlightcyan));
        activity.fourthToolIcon.setColorFilter(activity.getResources().getColor(R.color.mpusacolorpurple));
        activity.fourthToolLabel.setTextColor(activity.getResources().getColor(R.color.mpusacolorpurple));
        activity.brushView.setMode(0);
        activity.mode = 0;
        activity.sizeLabel.setText("Brush size");
        activity.panelView.setVisibility(View.VISIBLE);
        activity.drawOverlay.setVisibility(View.INVISIBLE);
        activity.clearSemiTransparentPixels();
      }
    }
  }
}
