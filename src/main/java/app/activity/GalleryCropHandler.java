/*
 * Main-thread handler for the face-crop gallery that applies the results of ImageLoadTask scans to
 * the screen. Mode 0 drives the photo grid, and any other mode drives the album list. Both read
 * the same message codes: 2005 hides the loading bar, 2001 marks a first load, 2002 shows or
 * refreshes the loaded data, and 1001 starts a new scan. Worker threads post these codes, so every
 * view change happens here rather than on the worker.
 */
package app.activity;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.categorycards.AlbumListAdapter;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryFaceCropActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;

public final class GalleryCropHandler extends Handler {
    public final GalleryFaceCropActivity activity;

    public final int mode;

    public GalleryCropHandler(GalleryFaceCropActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        switch (mode) {
            case 0:
                if (what == 2005) {
                    activity.loadingBar.setVisibility(View.INVISIBLE);
                } else if (what == 2001) {
                    activity.photoGrid.setVisibility(View.INVISIBLE);
                } else if (what == 2002) {
                    if (activity.photoAdapter == null) {
                        // The first result creates the adapter over activity.cachedItems, which
                        // the scan refills in place. Tiles are 0.3 of the screen width, so 1080 px
                        // gives 324.
                        activity.photoAdapter = new AlbumListAdapter(activity.getApplicationContext(), activity.cachedItems, (int) (SelectVideoCategoryActivity.screenWidth * 0.3), 1);
                        activity.photoGrid.setAdapter(activity.photoAdapter);
                        activity.loadingBar.setVisibility(View.INVISIBLE);
                        activity.photoGrid.setVisibility(View.VISIBLE);
                        // Both orientations call resizeGrids.
                        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            activity.resizeGrids();
                        } else {
                            activity.resizeGrids();
                        }
                    } else {
                        // Later results keep the adapter, hide the bar and notify the adapter that
                        // the list changed.
                        activity.loadingBar.setVisibility(View.INVISIBLE);
                        activity.photoAdapter.notifyDataSetChanged();
                    }
                } else if (what == 1001) {
                    activity.loadingBar.setVisibility(View.VISIBLE);
                    // The one-argument task scans photos. The old thread is stopped through
                    // stopScanThread before the scanThread field is replaced.
                    ImageLoadTask runnable = new ImageLoadTask(activity);
                    activity.stopScanThread();
                    activity.scanThread = new Thread(runnable);
                    activity.scanThread.start();
                } else {
                    // Unknown codes go to the base Handler.
                    super.handleMessage(message);
                }
                break;

            default:
                if (what == 2005) {
                    activity.loadingBar.setVisibility(View.INVISIBLE);
                } else if (what == 2001) {
                    activity.loadingBar.setVisibility(View.VISIBLE);
                    activity.folderListView.setVisibility(View.INVISIBLE);
                } else if (what == 2002) {
                    if (activity.folderAdapter == null) {
                        // Album tiles use 0.4 of GalleryFaceCropActivity.screenWidth over
                        // pendingItems, so 1080 px gives 432.
                        activity.folderAdapter = new AlbumListAdapter(activity.getApplicationContext(), activity.pendingItems, (int) (GalleryFaceCropActivity.screenWidth * 0.4), 0);
                        activity.folderListView.setAdapter(activity.folderAdapter);
                        activity.loadingBar.setVisibility(View.INVISIBLE);
                        activity.folderListView.setVisibility(View.VISIBLE);
                        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            activity.resizeGrids();
                        } else {
                            activity.resizeGrids();
                        }
                    } else {
                        activity.folderAdapter.notifyDataSetChanged();
                    }
                } else if (what == 1001) {
                    // A mode 0 task scans albums. The previous loadThread is stopped first, the
                    // same pattern MediaChangeObserver uses.
                    ImageLoadTask loadTask = new ImageLoadTask(activity, 0);
                    activity.stopLoadThread();
                    activity.loadThread = new Thread(loadTask);
                    activity.loadThread.start();
                } else {
                    super.handleMessage(message);
                }
                break;
        }

    }
}
