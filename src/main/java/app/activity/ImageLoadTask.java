/*
 * Background scans of the device's MediaStore images for the face-crop gallery. Mode 0 builds the
 * album list into activity.pendingItems; mode 1, which the one-argument constructor picks, builds
 * the photo list of activity.selectedBucket into activity.cachedItems. Each scan walks its cursor
 * from the last row back, so the newest DATE_ADDED comes first, and checks Thread.interrupted() on
 * every row so a replaced thread can stop. Both report to the UI thread through codes
 * GalleryCropHandler acts on: 2001 before a first load, 2002 when the list is filled, and 2005
 * when nothing can be shown.
 */
package app.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Message;
import android.provider.MediaStore;

import app.categorycards.AlbumListAdapter;
import app.model.StringPair;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryFaceCropActivity;
import com.teldelin.reface.star.mv.maker.funnyface.PhotoBipmapLoading.ImageAlbumData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public final class ImageLoadTask implements Runnable {
    public final GalleryFaceCropActivity activity;

    /**
     * Not final; it is set at construction and read once in run.
     */
    public int mode;

    public ImageLoadTask(GalleryFaceCropActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Defaults to mode 1, the photo scan of the selected album.
     */
    public ImageLoadTask(GalleryFaceCropActivity activity) {
        this(activity, 1);
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Any exception ends the scan; 2005 then hides the loading bar.
                try {
                    // The background priority lets the scan yield to the UI thread.
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    AlbumListAdapter adapter = activity.folderAdapter;
                    String[] columns = activity.bucketColumns;
                    try {
                        // 2001 is sent only while no album adapter exists, so the list is hidden
                        // and the bar shown just on the first load.
                        if (adapter == null && activity.folderHandler != null) {
                            Message directoryHandlerMsg = activity.folderHandler.obtainMessage();
                            directoryHandlerMsg.what = 2001;
                            directoryHandlerMsg.sendToTarget();
                        }
                        ContentResolver resolver = activity.getApplicationContext().getContentResolver();
                        // The query covers all external images, sorted ascending by DATE_ADDED.
                        // The first three columns are read below as id, name and path.
                        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Images.Media.DATE_ADDED);
                        if (cursor == null) {
                            if (activity.folderHandler != null) {
                                Message directoryHandlerMsg = activity.folderHandler.obtainMessage();
                                directoryHandlerMsg.what = 2005;
                                directoryHandlerMsg.sendToTarget();
                            }
                        } else {
                            ArrayList<StringPair> albumList = new ArrayList<StringPair>(cursor.getCount());
                            HashSet<Long> albumIdSet = new HashSet<Long>();
                            // Walking from the last row keeps the first row seen for each id, so
                            // each id maps to its newest file that still exists. For example, rows
                            // A1, B, A2 in date order give A2 then B, and A1 is skipped as a
                            // repeat. A row whose file is gone adds nothing, not even its id, so
                            // an older row with the same id can still stand in.
                            if (cursor.moveToLast()) {
                                while (!Thread.interrupted()) {
                                    long id = cursor.getLong(cursor.getColumnIndex(columns[0]));
                                    String name = cursor.getString(cursor.getColumnIndex(columns[1]));
                                    String path = cursor.getString(cursor.getColumnIndex(columns[2]));
                                    if (!albumIdSet.contains(id) && new File(path).exists()) {
                                        albumList.add(new StringPair(name, path));
                                        albumIdSet.add(id);
                                    }
                                    // Reaching the first row publishes the result. pendingItems is
                                    // created if needed, then cleared and refilled as the same
                                    // list object, before 2002 is sent. An interrupted walk leaves
                                    // the loop without touching pendingItems.
                                    if (!cursor.moveToPrevious()) {
                                        cursor.close();
                                        if (activity.pendingItems == null) {
                                            activity.pendingItems = new ArrayList<StringPair>();
                                        }
                                        activity.pendingItems.clear();
                                        activity.pendingItems.addAll(albumList);
                                        if (activity.folderHandler != null) {
                                            Message directoryHandlerMsg = activity.folderHandler.obtainMessage();
                                            directoryHandlerMsg.what = 2002;
                                            directoryHandlerMsg.sendToTarget();
                                        }
                                        break;
                                    }
                                }
                            } else if (activity.folderHandler != null) {
                                // No image at all: 2005 hides the loading bar, as for a null cursor.
                                Message directoryHandlerMsg = activity.folderHandler.obtainMessage();
                                directoryHandlerMsg.what = 2005;
                                directoryHandlerMsg.sendToTarget();
                            }
                            // Closed here too when there was no row or the walk was interrupted.
                            cursor.close();
                        }
                    } catch (Exception exception) {
                        // A failed scan hides the loading bar, as a null cursor does.
                        if (activity.folderHandler != null) {
                            Message directoryHandlerMsg = activity.folderHandler.obtainMessage();
                            directoryHandlerMsg.what = 2005;
                            directoryHandlerMsg.sendToTarget();
                        }
                    }
                } catch (Exception exception) {
                }
                break;

            default:
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                try {
                    AlbumListAdapter adapter = activity.photoAdapter;
                    String[] columns = activity.imageColumns;
                    try {
                        // 2001 is sent only before the grid's first adapter exists.
                        if (adapter == null) {
                            activity.sendHandlerMessage(2001, 0);
                        }
                        // Collects the ids of photos currently marked selected whose files still
                        // exist, so a rescan keeps their selection.
                        HashSet<Long> selectedIds = new HashSet<Long>();
                        ArrayList<ImageAlbumData> cachedItems = activity.cachedItems;
                        if (cachedItems != null) {
                            int size = cachedItems.size();
                            for (int i1 = 0; i1 < size; i1++) {
                                ImageAlbumData data = cachedItems.get(i1);
                                if (new File(data.path).exists() && data.selected) {
                                    selectedIds.add(data.id);
                                }
                            }
                        }
                        // Limited to the album whose display name equals selectedBucket, which is
                        // bound as a query argument.
                        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, "bucket_display_name =?", new String[]{activity.selectedBucket}, MediaStore.Images.Media.DATE_ADDED);
                        if (cursor == null) {
                            activity.sendHandlerMessage(2005, 0);
                        } else {
                            ArrayList<ImageAlbumData> imageItems = new ArrayList<ImageAlbumData>(cursor.getCount());
                            if (cursor.moveToLast()) {
                                int i = 0;
                                while (!Thread.interrupted()) {
                                    boolean isSelected;
                                    long id = cursor.getLong(cursor.getColumnIndex(columns[0]));
                                    String name = cursor.getString(cursor.getColumnIndex(columns[1]));
                                    String path = cursor.getString(cursor.getColumnIndex(columns[2]));
                                    // i counts rows whose id was selected before. A row is counted
                                    // even when its file is missing and the row is dropped. For
                                    // example, three rows with two of them in selectedIds give i =
                                    // 2, which is sent as the second value with 2002.
                                    if (isSelected = selectedIds.contains(id)) {
                                        ++i;
                                    }
                                    if (new File(path).exists()) {
                                        imageItems.add(new ImageAlbumData(name, path, id, isSelected));
                                    }
                                    // The same publishing step as the album scan, but into
                                    // cachedItems.
                                    if (!cursor.moveToPrevious()) {
                                        cursor.close();
                                        if (activity.cachedItems == null) {
                                            activity.cachedItems = new ArrayList<ImageAlbumData>();
                                        }
                                        activity.cachedItems.clear();
                                        activity.cachedItems.addAll(imageItems);
                                        activity.sendHandlerMessage(2002, i);
                                        break;
                                    }
                                }
                            } else {
                                // No photo in the album: 2005 hides the loading bar, as for a null
                                // cursor.
                                activity.sendHandlerMessage(2005, 0);
                            }
                            // Closed here too when there was no row or the walk was interrupted.
                            cursor.close();
                        }
                    } catch (Exception exception) {
                        // A failed query or read hides the loading bar through 2005.
                        activity.sendHandlerMessage(2005, 0);
                    }
                } catch (Exception exception) {
                }
                break;
        }

    }
}
