/*
 * Main-thread message handler for the gallery crop screen, with two roles chosen by kind: kind 0
 * drives the photo grid, and any other kind drives the folder list. Both roles read the same
 * codes. 1001 restarts a loader thread, 2001 hides the list, 2002 shows results, and 2005 hides
 * the progress bar. On the first 2002 the adapter is created, and later 2002 messages only refresh
 * it. Any other code goes to Handler.handleMessage.
 */
package app.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.categorycards.AlbumListAdapter;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryAutoPhotoCropActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;

public final class GalleryHandler extends Handler {
    public final int kind;
    public final GalleryAutoPhotoCropActivity activity;

    public GalleryHandler(GalleryAutoPhotoCropActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        switch (kind) {
            case 0:
                // This is the same restart as GalleryContentObserver kind 0: the progress bar is
                // shown, the old crop thread is stopped and a mode-1 PhotoLoadTask starts on a new
                // thread.
                if (what == 1001) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    PhotoLoadTask photoLoadTask = new PhotoLoadTask(activity, 1);
                    activity.stopCropThread();
                    activity.cropThread = new Thread(photoLoadTask);
                    activity.cropThread.start();
                } else if (what == 2005) {
                    activity.progressBar.setVisibility(View.INVISIBLE);
                } else if (what == 2001) {
                    activity.photoGrid.setVisibility(View.INVISIBLE);
                } else if (what != 2002) {
                    super.handleMessage(message);
                } else if (activity.photoAdapter == null) {
                    // Cells are 30 percent of the screen width. On a 1080-pixel-wide screen that
                    // gives 1080 × 0.3 = 324 pixels.
                    int cellSize = (int) (SelectVideoCategoryActivity.screenWidth * 0.3d);
                    activity.photoAdapter = new AlbumListAdapter(activity.getApplicationContext(), activity.pendingList, cellSize, 1);
                    activity.photoGrid.setAdapter(activity.photoAdapter);
                    activity.progressBar.setVisibility(View.INVISIBLE);
                    activity.photoGrid.setVisibility(View.VISIBLE);
                    activity.updateColumnWidths();
                } else {
                    activity.progressBar.setVisibility(View.INVISIBLE);
                    activity.photoAdapter.notifyDataSetChanged();
                }
                return;
            default:
                if (what == 1001) {
                    PhotoLoadTask photoLoadTask = new PhotoLoadTask(activity);
                    activity.stopScanThread();
                    activity.scanThread = new Thread(photoLoadTask);
                    activity.scanThread.start();
                } else if (what == 2005) {
                    activity.progressBar.setVisibility(View.INVISIBLE);
                } else if (what == 2001) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.folderList.setVisibility(View.INVISIBLE);
                } else if (what != 2002) {
                    super.handleMessage(message);
                } else if (activity.folderAdapter == null) {
                    // The folder cell is 80 dp converted to pixels and rounded. At density 2.0, 80
                    // × 2.0 + 0.5 = 160.5, which truncates to 160.
                    activity.folderAdapter = new AlbumListAdapter(activity.getApplicationContext(), activity.cachedItems, (int) ((80.0f * activity.getResources().getDisplayMetrics().density) + 0.5f), 0);
                    activity.folderList.setAdapter(activity.folderAdapter);
                    activity.progressBar.setVisibility(View.INVISIBLE);
                    activity.folderList.setVisibility(View.VISIBLE);
                    activity.updateColumnWidths();
                } else {
                    // Unlike the grid branch, this refresh leaves the progress bar as it is.
                    activity.folderAdapter.notifyDataSetChanged();
                }
                return;
        }
    }
}
