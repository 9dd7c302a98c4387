package app.activity;

import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryAutoPhotoCropActivity;

/**
 * Media change observer for the gallery screen. Kind 0 acts only in onChange(boolean). Kind 1 acts
 * only in onChange(boolean, Uri). Otherwise the framework default runs.
 */
public final class GalleryContentObserver extends ContentObserver {
    public final int kind;
    public final GalleryAutoPhotoCropActivity activity;

    public GalleryContentObserver(GalleryAutoPhotoCropActivity galleryAutoPhotoCropActivity, Handler handler, int i) {
        super(handler);
        this.kind = i;
        this.activity = galleryAutoPhotoCropActivity;
    }

    @Override
    public void onChange(boolean z, Uri uri) {
        switch (this.kind) {
            case 1:
                Bitmap unused = GalleryAutoPhotoCropActivity.cropBitmap;
                GalleryAutoPhotoCropActivity galleryAutoPhotoCropActivity = this.activity;
                PhotoLoadTask photoLoadTask = new PhotoLoadTask(galleryAutoPhotoCropActivity);
                galleryAutoPhotoCropActivity.stopScanThread();
                galleryAutoPhotoCropActivity.scanThread = new Thread(photoLoadTask);
                galleryAutoPhotoCropActivity.scanThread.start();
                return;
            default:
                // The base onChange(boolean, Uri) calls onChange(boolean), so a kind 0 observer
                // still reaches its reload through this path.
                super.onChange(z, uri);
                return;
        }
    }

    @Override
    public void onChange(boolean z) {
        switch (this.kind) {
            case 0:
                GalleryAutoPhotoCropActivity galleryAutoPhotoCropActivity = this.activity;
                galleryAutoPhotoCropActivity.progressBar.setVisibility(0);
                // Same restart as the handler's 1001 message: the old crop thread is stopped, then
                // a fresh loader starts.
                PhotoLoadTask photoLoadTask = new PhotoLoadTask(galleryAutoPhotoCropActivity, 1);
                galleryAutoPhotoCropActivity.stopCropThread();
                galleryAutoPhotoCropActivity.cropThread = new Thread(photoLoadTask);
                galleryAutoPhotoCropActivity.cropThread.start();
                return;
            default:
                super.onChange(z);
                return;
        }
    }
}
