package app.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.adjust.ColorAdjustListener;
import filter.FilterProcessor;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.FaceCropFilterActivity;
import com.teldelin.reface.star.mv.maker.funnyface.SaveVideoDataFile.FaceCropSandboxView;

/**
 * Re-renders the face-crop filter image on a background thread. mode is passed to the colour
 * adjust listener before filtering.
 */
public final class FaceCropRenderTask extends AsyncTask {
    public final FaceCropFilterActivity activity;
    public final int mode;

    public FaceCropRenderTask(FaceCropFilterActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public Object doInBackground(Object[] objArr) {
        try {
            // Nothing is rendered until filterProcessor exists. Any exception during rendering is
            // swallowed, and the view keeps its old bitmap.
            if (this.activity.filterProcessor != null) {
                ColorAdjustListener adjustListener = (ColorAdjustListener) this.activity.faceCropper.target;
                if (adjustListener != null) {
                    // The mode is applied before requestRender() and the filter pass, so the new render
                    // reflects it.
                    adjustListener.onAdjust(this.mode);
                }
                this.activity.filterProcessor.requestRender();
                // Re-render the filtered image and hand it to the sandbox view
                FaceCropSandboxView faceCropSandboxView = this.activity.sandboxView;
                FilterProcessor filterProcessor = this.activity.filterProcessor;
                Bitmap bitmap = filterProcessor.getBitmapWithFilterApplied(filterProcessor.sourceBitmap);
                // The bitmap and its size are stored together, so width and height always describe
                // the bitmap just set. This runs off the UI thread, so the redraw is posted to it.
                faceCropSandboxView.bitmap = bitmap;
                faceCropSandboxView.bitmapWidth = bitmap.getWidth();
                faceCropSandboxView.bitmapHeight = bitmap.getHeight();
                faceCropSandboxView.postInvalidate();
            }
        } catch (Exception unused) {
        }
        return null;
    }

    @Override
    public void onPostExecute(Object obj) {
        super.onPostExecute(obj);
    }
}
