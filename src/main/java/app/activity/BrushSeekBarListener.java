package app.activity;

import android.widget.SeekBar;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.RemoveAutoBackgroundActivity;
import com.teldelin.reface.star.mv.maker.funnyface.PhotoBipmapLoading.BrushImageView;

public final class BrushSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  public final int mode;
  public final RemoveAutoBackgroundActivity activity;
  public BrushSeekBarListener(RemoveAutoBackgroundActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }
  @Override public final void onStartTrackingTouch(SeekBar seekBar) {}
  @Override public final void onStopTrackingTouch(SeekBar seekBar) {}
  /**
   * Mode 0 passes progress to updateBrushSize unless the activity is in initialMode.
   */
  @Override public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    BrushImageView brushImageView;
    float currentSize;
    switch (this.mode) {
      case 0:
        {
        if (activity.mode != activity.initialMode) {
          activity.updateBrushSize(progress);
        }
        return;
      }
      default:
      // Size is progress times density, truncated, plus 1, so progress 0 still gives 1. The
      // offset moves by the change in size, e.g. lastSize 20 to 26 shifts it by 6, and lastSize
      // keeps the new value for the next delta.
      currentSize = activity.threshold = (int)(progress * activity.density) + 1;
      brushImageView = activity.brushView;
      brushImageView.offset += currentSize - brushImageView.lastSize;
      brushImageView.lastSize = currentSize;
      brushImageView.invalidate();
    }
  }
}
