/*
 * Restarts one of the gallery crop screen's background loaders when the media store reports a
 * change. Kind 0 answers the one-argument onChange: it shows the progress bar and runs a mode-1
 * PhotoLoadTask on a fresh cropThread. Kind 1 answers the Uri variant and runs a default
 * PhotoLoadTask on a fresh scanThread. Each kind passes the other callback on to ContentObserver.
 */
package app.activity;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryAutoPhotoCropActivity;

public final class GalleryContentObserver extends ContentObserver {
    public final int kind;
    public final GalleryAutoPhotoCropActivity activity;

    public GalleryContentObserver(GalleryAutoPhotoCropActivity activity, Handler handler, int kind) {
        super(handler);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        switch (this.kind) {
            case 1:
                PhotoLoadTask photoLoadTask = new PhotoLoadTask(activity);
                // stopScanThread is called while scanThread still refers to the old thread, before
                // the field is overwritten with the new one.
                activity.stopScanThread();
                activity.scanThread = new Thread(photoLoadTask);
                activity.scanThread.start();
                return;
            default:
                super.onChange(selfChange, uri);
                return;
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        switch (this.kind) {
            case 0:
                activity.progressBar.setVisibility(View.VISIBLE);
                PhotoLoadTask photoLoadTask = new PhotoLoadTask(activity, 1);
                activity.stopCropThread();
                activity.cropThread = new Thread(photoLoadTask);
                activity.cropThread.start();
                return;
            default:
                super.onChange(selfChange);
                return;
        }
    }
}
