package app.activity;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.View;

import app.task.BackgroundTask;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.RemoveAutoBackgroundActivity;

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
        if (((RemoveAutoBackgroundActivity)activity).undoStack.size() > 0) {
          ((RemoveAutoBackgroundActivity)activity).canvas.drawColor(0, PorterDuff.Mode.CLEAR);
          ((RemoveAutoBackgroundActivity)activity).redoStack.push((Bitmap)((RemoveAutoBackgroundActivity)activity).undoStack.pop());
          if (((RemoveAutoBackgroundActivity)activity).undoStack.empty()) {
            ((RemoveAutoBackgroundActivity)activity).canvas.drawBitmap(((RemoveAutoBackgroundActivity)activity).sourceBitmap, 0.0f, 0.0f, (Paint)null);
          }
          else {
            ((RemoveAutoBackgroundActivity)activity).canvas.drawBitmap((Bitmap)((RemoveAutoBackgroundActivity)activity).undoStack.peek(), 0.0f, 0.0f, (Paint)null);
          }
        }
        // The cursor is visible only while the pattern tool is active.
        if (((RemoveAutoBackgroundActivity)activity).mode == ((RemoveAutoBackgroundActivity)activity).cutoutMode) {
          ((RemoveAutoBackgroundActivity)activity).restoreOverlayPixels();
        }
        else {
          ((RemoveAutoBackgroundActivity)activity).clearSemiTransparentPixels();
        }
        ((RemoveAutoBackgroundActivity)activity).updateUndoRedoButtons();
        return;
      }
      case 1:
      {
        // Redo puts the popped state back on undoStack as the current one. It clears before
        // drawing for the same blending reason as undo.
        if (((RemoveAutoBackgroundActivity)activity).redoStack.size() > 0) {
          ((RemoveAutoBackgroundActivity)activity).canvas.drawColor(0, PorterDuff.Mode.CLEAR);
          final Bitmap bitmap = (Bitmap)((RemoveAutoBackgroundActivity)activity).redoStack.pop();
          ((RemoveAutoBackgroundActivity)activity).undoStack.push(bitmap);
          ((RemoveAutoBackgroundActivity)activity).canvas.drawBitmap(bitmap, 0.0f, 0.0f, (Paint)null);
        }
        if (((RemoveAutoBackgroundActivity)activity).mode == ((RemoveAutoBackgroundActivity)activity).cutoutMode) {
          ((RemoveAutoBackgroundActivity)activity).restoreOverlayPixels();
        }
        else {
          ((RemoveAutoBackgroundActivity)activity).clearSemiTransparentPixels();
        }
        ((RemoveAutoBackgroundActivity)activity).updateUndoRedoButtons();
        return;
      }
      case 2:
      {
        new BackgroundTask((RemoveAutoBackgroundActivity)activity).execute(new String[0]);
        return;
      }
      // Mode 3 deliberately does nothing.
      case 3:
        break;
      case 4:
        {
          ((RemoveAutoBackgroundActivity)activity).showExitDialog();
          return;
        }
      // In every tool case exactly one icon/label pair gets colour 2131034853 and the other three
      // get 2131034850, so only the chosen tool looks selected. Visibility values: 0 is VISIBLE, 4
      // is INVISIBLE (keeps layout space), 8 is GONE.
      case 5:
      {
        ((RemoveAutoBackgroundActivity)activity).firstToolIcon.setColorFilter(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034853));
        ((RemoveAutoBackgroundActivity)activity).firstToolLabel.setTextColor(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034853));
        ((RemoveAutoBackgroundActivity)activity).secondToolIcon.setColorFilter(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034850));
        ((RemoveAutoBackgroundActivity)activity).secondToolLabel.setTextColor(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034850));
        ((RemoveAutoBackgroundActivity)activity).thirdToolIcon.setColorFilter(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034850));
        ((RemoveAutoBackgroundActivity)activity).thirdToolLabel.setTextColor(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034850));
        ((RemoveAutoBackgroundActivity)activity).fourthToolIcon.setColorFilter(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034850));
        ((RemoveAutoBackgroundActivity)activity).fourthToolLabel.setTextColor(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034850));
        ((RemoveAutoBackgroundActivity)activity).panelView.setVisibility(8);
        // Eraser tool: it restores the saved brushProgress to both the brush size and the seek
        // bar, and hides the cursor.
        final RemoveAutoBackgroundActivity removeAutoBackgroundActivity = (RemoveAutoBackgroundActivity)activity;
        final int modeEraser = ((RemoveAutoBackgroundActivity)activity).brushMode;
        removeAutoBackgroundActivity.mode = modeEraser;
        ((RemoveAutoBackgroundActivity)activity).brushView.setMODE(modeEraser);
        ((RemoveAutoBackgroundActivity)activity).sizeLabel.setText((CharSequence)"Brush size");
        ((RemoveAutoBackgroundActivity)activity).updateBrushSize(((RemoveAutoBackgroundActivity)activity).brushProgress);
        ((RemoveAutoBackgroundActivity)activity).brushSizeBar.setProgress(((RemoveAutoBackgroundActivity)activity).brushProgress);
        ((RemoveAutoBackgroundActivity)activity).clearSemiTransparentPixels();
        ((RemoveAutoBackgroundActivity)activity).drawOverlay.setVisibility(4);
        return;
      }
      // Pattern tool: brushView gets brushMode, and only mode records cutoutMode. The
      // cursor and seek bar are shown.
      case 6:
      {
        ((RemoveAutoBackgroundActivity)activity).firstToolIcon.setColorFilter(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034850));
        ((RemoveAutoBackgroundActivity)activity).firstToolLabel.setTextColor(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034850));
        ((RemoveAutoBackgroundActivity)activity).secondToolIcon.setColorFilter(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034853));
        ((RemoveAutoBackgroundActivity)activity).secondToolLabel.setTextColor(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034853));
        ((RemoveAutoBackgroundActivity)activity).thirdToolIcon.setColorFilter(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034850));
        ((RemoveAutoBackgroundActivity)activity).thirdToolLabel.setTextColor(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034850));
        ((RemoveAutoBackgroundActivity)activity).fourthToolIcon.setColorFilter(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034850));
        ((RemoveAutoBackgroundActivity)activity).fourthToolLabel.setTextColor(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034850));
        ((RemoveAutoBackgroundActivity)activity).panelView.setVisibility(8);
        ((RemoveAutoBackgroundActivity)activity).sizeLabel.setText((CharSequence)"Brush size");
        ((RemoveAutoBackgroundActivity)activity).brushView.setMODE(((RemoveAutoBackgroundActivity)activity).brushMode);
        final RemoveAutoBackgroundActivity removeAutoBackgroundActivity2 = (RemoveAutoBackgroundActivity)activity;
        final int modePattern = ((RemoveAutoBackgroundActivity)activity).cutoutMode;
        removeAutoBackgroundActivity2.mode = modePattern;
        ((RemoveAutoBackgroundActivity)activity).updateBrushSize(((RemoveAutoBackgroundActivity)activity).brushProgress);
        ((RemoveAutoBackgroundActivity)activity).brushSizeBar.setProgress(((RemoveAutoBackgroundActivity)activity).brushProgress);
        ((RemoveAutoBackgroundActivity)activity).restoreOverlayPixels();
        ((RemoveAutoBackgroundActivity)activity).drawOverlay.setVisibility(0);
        return;
      }
      // Select tool: brushView goes to mode 0 and the size controls are hidden.
      case 7:
      {
        ((RemoveAutoBackgroundActivity)activity).firstToolIcon.setColorFilter(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034850));
        ((RemoveAutoBackgroundActivity)activity).firstToolLabel.setTextColor(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034850));
        ((RemoveAutoBackgroundActivity)activity).secondToolIcon.setColorFilter(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034850));
        ((RemoveAutoBackgroundActivity)activity).secondToolLabel.setTextColor(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034850));
        ((RemoveAutoBackgroundActivity)activity).thirdToolIcon.setColorFilter(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034853));
        ((RemoveAutoBackgroundActivity)activity).thirdToolLabel.setTextColor(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034853));
        ((RemoveAutoBackgroundActivity)activity).fourthToolIcon.setColorFilter(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034850));
        ((RemoveAutoBackgroundActivity)activity).fourthToolLabel.setTextColor(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034850));
        ((RemoveAutoBackgroundActivity)activity).brushView.setMODE(0);
        final RemoveAutoBackgroundActivity removeAutoBackgroundActivity3 = (RemoveAutoBackgroundActivity)activity;
        final int modeSelect = ((RemoveAutoBackgroundActivity)activity).fixedSizeMode;
        removeAutoBackgroundActivity3.mode = modeSelect;
        ((RemoveAutoBackgroundActivity)activity).sizeLabel.setText((CharSequence)"Brush size");
        ((RemoveAutoBackgroundActivity)activity).clearSemiTransparentPixels();
        ((RemoveAutoBackgroundActivity)activity).drawOverlay.setVisibility(4);
        ((RemoveAutoBackgroundActivity)activity).panelView.setVisibility(8);
        return;
      }
      // Default tool sets mode to 0. DrawingTouchListener then ignores canvas touches, and
      // only the size panel is shown.
      default:
      {
        ((RemoveAutoBackgroundActivity)activity).firstToolIcon.setColorFilter(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034850));
        ((RemoveAutoBackgroundActivity)activity).firstToolLabel.setTextColor(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034850));
        ((RemoveAutoBackgroundActivity)activity).secondToolIcon.setColorFilter(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034850));
        ((RemoveAutoBackgroundActivity)activity).secondToolLabel.setTextColor(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034850));
        ((RemoveAutoBackgroundActivity)activity).thirdToolIcon.setColorFilter(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034850));
        ((RemoveAutoBackgroundActivity)activity).thirdToolLabel.setTextColor(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034850));
        ((RemoveAutoBackgroundActivity)activity).fourthToolIcon.setColorFilter(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034853));
        ((RemoveAutoBackgroundActivity)activity).fourthToolLabel.setTextColor(((RemoveAutoBackgroundActivity)activity).getResources().getColor(2131034853));
        ((RemoveAutoBackgroundActivity)activity).brushView.setMODE(0);
        ((RemoveAutoBackgroundActivity)activity).mode = 0;
        ((RemoveAutoBackgroundActivity)activity).sizeLabel.setText((CharSequence)"Brush size");
        ((RemoveAutoBackgroundActivity)activity).panelView.setVisibility(0);
        ((RemoveAutoBackgroundActivity)activity).drawOverlay.setVisibility(4);
        ((RemoveAutoBackgroundActivity)activity).clearSemiTransparentPixels();
      }
    }
  }
}
