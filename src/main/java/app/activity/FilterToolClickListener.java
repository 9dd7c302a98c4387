/*
 * Wires the face-crop filter screen's tool buttons, each listener instance bound by its mode to
 * one button. The hue, contrast and brightness modes build a fresh FluidSlider, give it a range
 * and starting position, attach FaceCropProgressListener and CropTaskRunner with the matching
 * mode, record the adjustment in activity.config and start a BackgroundTask for it. Mode 3 closes
 * the slider panel and keeps the filtered result as the new sourceBitmap. Mode 4 closes the panel
 * after resetting the filter to a pass-through shader. Mode 0 only starts a BackgroundTask.
 */
package app.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import filter.FilterProcessor;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import app.render.AdjustType;
import app.task.BackgroundTask;
import androidx.core.content.ContextCompat;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.FaceCropFilterActivity;
import com.teldelin.reface.star.mv.maker.funnyface.SaveVideoDataFile.FaceCropSandboxView;
import com.ramotion.fluidslider.FluidSlider;
import com.teldelin.reface.star.mv.maker.funnyface.R;

public final class FilterToolClickListener implements View.OnClickListener {
  public final int mode;
  public final FaceCropFilterActivity activity;
  public FilterToolClickListener(FaceCropFilterActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }
  @Override public final void onClick(View view) {
    switch (this.mode) {
      case 0:
      {
        // This uses the int-argument BackgroundTask constructor, unlike the slider modes, which
        // pass an AdjustType.
        new BackgroundTask(activity, 1).execute(new Void[0]);
        return;
      }
      case 1:
      {
        // Each slider mode builds a new centred FluidSlider 65% of screenWidth wide with
        // WRAP_CONTENT height, and the negative top margin lifts it by 3% of screenHeight.
        // Example: a 1080x2340 screen gives width 702 and margin -70.
        activity.fluidSlider = new FluidSlider(activity);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(FaceCropFilterActivity.screenWidth * 0.65), FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = -(int)(FaceCropFilterActivity.screenHeight * 0.03);
        activity.fluidSlider.setLayoutParams(layoutParams);
        // The slider goes into hiddenPanel, which is then made visible while filterPanel is
        // hidden.
        activity.hiddenPanel.addView(activity.fluidSlider);
        activity.actionBar.setVisibility(View.VISIBLE);
        activity.hiddenPanel.setVisibility(View.VISIBLE);
        activity.filterPanel.setVisibility(View.INVISIBLE);
        // Hue runs 0 to 360: sliderMax holds the maximum shown as end text, and the slider
        // starts at position 0 with selectedIndex 0.
        activity.sliderMax = 360;
        activity.sliderProgress = 360;
        activity.selectedIndex = 0;
        activity.fluidSlider.setColorBarText(Color.BLACK);
        activity.fluidSlider.setColorBar(ContextCompat.getColor(activity, R.color.mpusacoloruilightorange));
        activity.fluidSlider.setColorBubble(ContextCompat.getColor(activity, R.color.mpusacoloruilightred));
        activity.fluidSlider.setColorBubbleText(Color.WHITE);
        activity.fluidSlider.setStartText(String.valueOf(0));
        activity.fluidSlider.setEndText(String.valueOf(activity.sliderMax));
        activity.fluidSlider.setPosition(0.0f);
        activity.fluidSlider.setBubbleText("0");
        activity.config = AdjustType.HUE;
        // Listener mode 0 pairs the position and end-of-tracking callbacks with the hue slider;
        // contrast uses 1 and brightness uses 2.
        activity.fluidSlider.setPositionListener(new FaceCropProgressListener(this, 0));
        activity.fluidSlider.setEndTrackingListener(new CropTaskRunner(this, 0));
        // A task for the chosen adjustment starts as soon as the slider is set up, before any
        // drag.
        new BackgroundTask(activity, activity.config).execute(new Void[0]);
        return;
      }
      case 2:
      {
        activity.fluidSlider = new FluidSlider(activity);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(FaceCropFilterActivity.screenWidth * 0.65), FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = -(int)(FaceCropFilterActivity.screenHeight * 0.03);
        activity.fluidSlider.setLayoutParams(layoutParams);
        activity.hiddenPanel.addView(activity.fluidSlider);
        activity.actionBar.setVisibility(View.VISIBLE);
        activity.hiddenPanel.setVisibility(View.VISIBLE);
        activity.filterPanel.setVisibility(View.INVISIBLE);
        // Contrast uses a 0 to 100 scale and starts in the middle, with selectedIndex 50.
        activity.sliderMax = 100;
        activity.sliderProgress = 100;
        activity.selectedIndex = 50;
        activity.fluidSlider.setColorBarText(Color.BLACK);
        activity.fluidSlider.setColorBar(ContextCompat.getColor(activity, R.color.mpusacoloruilightorange));
        activity.fluidSlider.setColorBubble(ContextCompat.getColor(activity, R.color.mpusacoloruilightred));
        activity.fluidSlider.setColorBubbleText(Color.WHITE);
        activity.fluidSlider.setStartText(String.valueOf(0));
        activity.fluidSlider.setEndText(String.valueOf(activity.sliderMax));
        // Position is a fraction of the bar: 0.5 on a 0 to 100 scale is 50, which the bubble text
        // matches.
        activity.fluidSlider.setPosition(0.5f);
        activity.fluidSlider.setBubbleText("50");
        activity.config = AdjustType.CONTRAST;
        activity.fluidSlider.setPositionListener(new FaceCropProgressListener(this, 1));
        activity.fluidSlider.setEndTrackingListener(new CropTaskRunner(this, 1));
        new BackgroundTask(activity, activity.config).execute(new Void[0]);
        return;
      }
      case 3:
      {
        activity.actionBar.setVisibility(View.INVISIBLE);
        activity.hiddenPanel.setVisibility(View.INVISIBLE);
        // Mode 3 keeps the adjustment: the slider panel closes and the filter panel returns.
        activity.filterPanel.setVisibility(View.VISIBLE);
        final FilterProcessor filterProcessor = activity.filterProcessor;
        // The filtered result replaces sourceBitmap so the next adjustment starts from it. It is
        // set as the image only when the filter pass returns non-null.
        final Bitmap filtered = filterProcessor.getBitmapWithFilterApplied(filterProcessor.sourceBitmap);
        filterProcessor.sourceBitmap = filtered;
        if (filtered != null) {
          filterProcessor.setImage(filtered);
        }
        return;
      }
      case 4:
      {
        activity.actionBar.setVisibility(View.INVISIBLE);
        activity.hiddenPanel.setVisibility(View.INVISIBLE);
        activity.filterPanel.setVisibility(View.VISIBLE);
        // The vertex shader passes position and texture coordinate through, and the fragment
        // shader outputs the sampled texture colour unchanged, so this filter leaves the image as
        // it is.
        FaceCropFilterActivity.setCurrentFilter(activity,
            new GPUImageFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
            "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}"));
        // requestRender redraws the preview with the pass-through filter.
        activity.filterProcessor.requestRender();
        final FaceCropSandboxView sandboxView = activity.sandboxView;
        final FilterProcessor filterProcessor = activity.filterProcessor;
        // Unlike mode 3, sourceBitmap is not replaced here, so the slider's adjustment is dropped
        // and sandboxView shows the unadjusted image.
        final Bitmap bitmap = filterProcessor.getBitmapWithFilterApplied(filterProcessor.sourceBitmap);
        sandboxView.bitmap = bitmap;
        // The sandbox view takes its size fields from the bitmap and is invalidated so it redraws.
        sandboxView.bitmapWidth = bitmap.getWidth();
        sandboxView.bitmapHeight = bitmap.getHeight();
        sandboxView.invalidate();
        return;
      }
      default:
      {
        // Brightness is set up like contrast: a 0 to 100 scale starting at 0.5 with bubble text
        // 50, and listener mode 2.
        activity.fluidSlider = new FluidSlider(activity);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(FaceCropFilterActivity.screenWidth * 0.65), FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = -(int)(FaceCropFilterActivity.screenHeight * 0.03);
        activity.fluidSlider.setLayoutParams(layoutParams);
        activity.hiddenPanel.addView(activity.fluidSlider);
        activity.actionBar.setVisibility(View.VISIBLE);
        activity.hiddenPanel.setVisibility(View.VISIBLE);
        activity.filterPanel.setVisibility(View.INVISIBLE);
        activity.sliderMax = 100;
        activity.sliderProgress = 100;
        activity.selectedIndex = 50;
        activity.fluidSlider.setStartText(String.valueOf(0));
        activity.fluidSlider.setColorBarText(Color.BLACK);
        activity.fluidSlider.setColorBar(ContextCompat.getColor(activity, R.color.mpusacoloruilightorange));
        activity.fluidSlider.setColorBubble(ContextCompat.getColor(activity, R.color.mpusacoloruilightred));
        activity.fluidSlider.setColorBubbleText(Color.WHITE);
        activity.fluidSlider.setEndText(String.valueOf(activity.sliderMax));
        activity.fluidSlider.setPosition(0.5f);
        activity.fluidSlider.setBubbleText("50");
        activity.config = AdjustType.BRIGHTNESS;
        activity.fluidSlider.setPositionListener(new FaceCropProgressListener(this, 2));
        activity.fluidSlider.setEndTrackingListener(new CropTaskRunner(this, 2));
        // The brightness task starts right away with config BRIGHTNESS.
        new BackgroundTask(activity, activity.config).execute(new Void[0]);
      }
    }
  }
}
