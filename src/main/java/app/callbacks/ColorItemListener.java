package app.callbacks;

import android.content.Intent;

import app.activity.DeleteConfirmListener;
import app.activity.CreateVideoDialogListener;
import app.activity.RemoveBgDialogListener;
import app.activity.SaveDialogListener;
import app.activity.VideoCropFaceClickListener;
import app.adjust.ColorAdjustListener;
import app.ads.AdClosedListener;
import app.task.BackgroundTask;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryAutoPhotoCropActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SaveVideoAutoCutPhotoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SaveVideoCropFaceActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeAutoCutPhotoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeCropFaceActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ZoomPhotoAutoCutActivity;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

/**
 * What happens after an interstitial, chosen by kind; target is what the caller hands over.
 * Kind 0 (the filter constructor) holds the slider adjuster of the face filter screen, kind 4
 * reports encode progress, and kind 8 only carries the background-removal screen for the colour
 * picker. The other kinds continue their screen's flow in onAdClosed, on the main thread.
 */
public final class ColorItemListener implements AdClosedListener {
    public final Object target;
    public final int kind;

    public ColorItemListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * target becomes the adjuster for a brightness, contrast or hue filter, and null for any other
     * filter, so the readers skip the adjust step.
     */
    public ColorItemListener(GPUImageFilter filter) {
        this.kind = 0;
        if (filter instanceof GPUImageBrightnessFilter || filter instanceof GPUImageContrastFilter
                || filter instanceof GPUImageHueFilter) {
            this.target = new ColorAdjustListener(filter);
        } else {
            this.target = null;
        }
    }

    /**
     * Kind 4: the encode's percentage, 0 to 100, passed on to the task's onProgressUpdate.
     */
    public void onProgress(float percent) {
        if (this.kind == 4) {
            BackgroundTask.publishTaskProgress((BackgroundTask) this.target, new Float[]{percent});
        }
    }

    @Override
    public void onAdClosed() {
        switch (this.kind) {
            case 6: {
                // The cut-out is in the editor state; the zoom screen places it and answers 338.
                GalleryAutoPhotoCropActivity activity = (GalleryAutoPhotoCropActivity) this.target;
                activity.startActivityForResult(new Intent(activity, ZoomPhotoAutoCutActivity.class), 338);
                break;
            }
            case 7:
                ((RemoveBgDialogListener) this.target).activity.finish();
                break;
            case 9:
                ((DeleteConfirmListener) this.target).activity.finish();
                break;
            case 10:
                ((SaveDialogListener) this.target).activity.finish();
                break;
            case 11: {
                VideoTypeAutoCutPhotoActivity activity = ((CreateVideoDialogListener) this.target).parent.activity;
                Intent intent = new Intent(activity, SaveVideoAutoCutPhotoActivity.class);
                intent.putExtra("KEY_LINK_VIDEO", activity.linkvideo);
                intent.putExtra("encode", true);
                activity.startActivity(intent);
                break;
            }
            case 12: {
                VideoTypeCropFaceActivity activity = ((VideoCropFaceClickListener) this.target).activity;
                Intent intent = new Intent(activity, SaveVideoCropFaceActivity.class);
                intent.putExtra("KEY_LINK_VIDEO", activity.currentVideoPath);
                intent.putExtra("encode", true);
                activity.startActivity(intent);
                // Export works again once the user comes back to this screen.
                activity.adRequested = false;
                break;
            }
            default:
                break;
        }
    }
}
