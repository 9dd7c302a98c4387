package app.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import app.categorycards.AlbumListAdapter;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryAutoPhotoCropActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;

import java.util.ArrayList;

/**
 * Message handler for the gallery screen. Kind 0 drives the photo grid and crop thread. Any other
 * kind drives the folder list and scan thread. Both react to what codes 1001, 2001, 2002 and 2005.
 */
public final class GalleryHandler extends Handler {
    public final int kind;
    public final GalleryAutoPhotoCropActivity activity;

    public GalleryHandler(GalleryAutoPhotoCropActivity galleryAutoPhotoCropActivity, int i) {
        this.kind = i;
        this.activity = galleryAutoPhotoCropActivity;
    }

    @Override
    public void handleMessage(Message message) {
        int kind2 = this.kind;
        GalleryAutoPhotoCropActivity galleryAutoPhotoCropActivity = this.activity;

        switch (kind2) {
            case 0:
                int i = message.what;
                if (i == 1001) {
                    galleryAutoPhotoCropActivity.progressBar.setVisibility(0);
                    PhotoLoadTask photoLoadTask = new PhotoLoadTask(galleryAutoPhotoCropActivity, 1);
                    // The old loader is stopped before cropThread is replaced. Otherwise the
                    // earlier thread could no longer be reached through this field.
                    galleryAutoPhotoCropActivity.stopCropThread();
                    galleryAutoPhotoCropActivity.cropThread = new Thread(photoLoadTask);
                    galleryAutoPhotoCropActivity.cropThread.start();
                } else if (i == 2005) {
                    galleryAutoPhotoCropActivity.progressBar.setVisibility(4);
                } else if (i == 2001) {
                    galleryAutoPhotoCropActivity.photoGrid.setVisibility(4);
                } else if (i != 2002) {
                    super.handleMessage(message);
                } else if (galleryAutoPhotoCropActivity.photoAdapter == null) {
                    // The cell size is 30% of the stored screen width, truncated. For example,
                    // 1080 gives 324.
                    int screenWidth = (int) (SelectVideoCategoryActivity.screenWidth * 0.3d);
                    Context applicationContext = galleryAutoPhotoCropActivity.getApplicationContext();
                    ArrayList arrayList = galleryAutoPhotoCropActivity.pendingList;
                    galleryAutoPhotoCropActivity.photoAdapter = new AlbumListAdapter(applicationContext, arrayList, screenWidth, 1);
                    galleryAutoPhotoCropActivity.photoGrid.setAdapter(galleryAutoPhotoCropActivity.photoAdapter);
                    galleryAutoPhotoCropActivity.progressBar.setVisibility(4);
                    galleryAutoPhotoCropActivity.photoGrid.setVisibility(0);
                    int orientation = galleryAutoPhotoCropActivity.getResources().getConfiguration().orientation;
                    galleryAutoPhotoCropActivity.updateColumnWidths();
                } else {
                    galleryAutoPhotoCropActivity.progressBar.setVisibility(4);
                    galleryAutoPhotoCropActivity.photoAdapter.notifyDataSetChanged();
                }
                return;
            default:
                int i2 = message.what;
                if (i2 == 1001) {
                    Bitmap unused = GalleryAutoPhotoCropActivity.cropBitmap;
                    PhotoLoadTask photoLoadTask2 = new PhotoLoadTask(galleryAutoPhotoCropActivity);
                    galleryAutoPhotoCropActivity.stopScanThread();
                    galleryAutoPhotoCropActivity.scanThread = new Thread(photoLoadTask2);
                    galleryAutoPhotoCropActivity.scanThread.start();
                } else if (i2 == 2005) {
                    galleryAutoPhotoCropActivity.progressBar.setVisibility(4);
                } else if (i2 == 2001) {
                    // Here 2001 also shows the progress bar. In kind 0 it only hides the grid.
                    galleryAutoPhotoCropActivity.progressBar.setVisibility(0);
                    galleryAutoPhotoCropActivity.folderList.setVisibility(4);
                } else if (i2 != 2002) {
                    super.handleMessage(message);
                } else if (galleryAutoPhotoCropActivity.folderAdapter == null) {
                    // The folder item size is 80 dp converted to pixels and rounded. For example,
                    // density 1.33 gives 106.4, plus 0.5 is 106.9, stored as 106.
                    galleryAutoPhotoCropActivity.folderAdapter = new AlbumListAdapter(galleryAutoPhotoCropActivity.getApplicationContext(), galleryAutoPhotoCropActivity.cachedItems, (int) ((80.0f * galleryAutoPhotoCropActivity.getResources().getDisplayMetrics().density) + 0.5f), 0);
                    galleryAutoPhotoCropActivity.folderList.setAdapter(galleryAutoPhotoCropActivity.folderAdapter);
                    galleryAutoPhotoCropActivity.progressBar.setVisibility(4);
                    galleryAutoPhotoCropActivity.folderList.setVisibility(0);
                    int orientation = galleryAutoPhotoCropActivity.getResources().getConfiguration().orientation;
                    galleryAutoPhotoCropActivity.updateColumnWidths();
                } else {
                    // Unlike the grid branch, this refresh leaves the progress bar unchanged.
                    galleryAutoPhotoCropActivity.folderAdapter.notifyDataSetChanged();
                }
                return;
        }
    }
}
