/*
 * Restarts a gallery scan when MediaStore content changes, with each mode hooking a different
 * onChange overload.
 */
package app.activity;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryFaceCropActivity;

public final class MediaChangeObserver extends ContentObserver {
    public final GalleryFaceCropActivity activity;

    public final int mode;

    public MediaChangeObserver(GalleryFaceCropActivity activity, Handler handler, int mode) {
        super(handler);
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Mode 1 restarts the album scan, replacing loadThread after stopLoadThread. Other modes go to
     * ContentObserver's default, which calls onChange(boolean), so mode 0 still reaches its photo
     * rescan from this overload.
     */
    @Override
    public final void onChange(boolean flag, Uri uri) {
        switch (mode) {
            case 1:
                ImageLoadTask loadTask = new ImageLoadTask(activity, 0);
                activity.stopLoadThread();
                activity.loadThread = new Thread(loadTask);
                activity.loadThread.start();
                break;

            default:
                super.onChange(flag, uri);
                break;
        }
    }

    /**
     * Mode 0 shows the loading bar and restarts the photo scan on a new scanThread. In mode 1 this
     * overload falls through to the base, which does nothing.
     */
    @Override
    public final void onChange(boolean flag) {
        switch (mode) {
            case 0:
                activity.loadingBar.setVisibility(View.VISIBLE);
                ImageLoadTask runnable = new ImageLoadTask(activity);
                activity.stopScanThread();
                activity.scanThread = new Thread(runnable);
                activity.scanThread.start();
                break;

            default:
                super.onChange(flag);
                break;
        }

    }
}
