package app.activity;

import android.provider.MediaStore;

import app.categorycards.AlbumListAdapter;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryAutoPhotoCropActivity;
import com.teldelin.reface.star.mv.maker.funnyface.PhotoBipmapLoading.ImageAlbumData;

/// <summary>Loads MediaStore images for GalleryAutoPhotoCropActivity on a background thread and reports to the activity with messages 2001 (no adapter yet), 2005 (query failed) and 2002 (list ready).</summary>
public final class PhotoLoadTask implements Runnable {
    public int mode;
    public final GalleryAutoPhotoCropActivity activity;

    /// <summary>Creates a mode-0 (folder list) loader.</summary>
    public PhotoLoadTask(GalleryAutoPhotoCropActivity activity) {
        this(activity, 0);
    }

    /// <summary>Creates a loader for the folder list (mode 0) or for the images of the selected folder (other modes).</summary>
    public PhotoLoadTask(GalleryAutoPhotoCropActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /// <summary>Mode 0: walks all images newest first, keeps one entry per id whose file exists and stores the folders in cachedItems. Other modes: queries the images of selectedPath, keeps those whose file exists, marks the ones already selected in pendingList and stores them in pendingList, reporting the number of selected ids found.</summary>
    @Override
    public final void run() {
        switch (mode) {
        case 0: {
            AlbumListAdapter adapter;
            try {
                // Background priority keeps this scan from competing with the UI thread.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                adapter = activity.folderAdapter;
            } catch (Exception e) {
                return;
            }
            String[] projection = activity.bucketProjection;
            try {
                // 2001 only reports the missing adapter; loading still continues.
                if (adapter == null) {
                    if (activity.folderHandler != null) {
                        android.os.Message message = activity.folderHandler.obtainMessage();
                        message.what = 2001;
                        message.sendToTarget();
                    }
                }
                android.database.Cursor cursor = activity.getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        activity.bucketProjection, null, null, MediaStore.Images.Media.DATE_ADDED);
                if (cursor == null) {
                    if (activity.folderHandler != null) {
                        android.os.Message message = activity.folderHandler.obtainMessage();
                        message.what = 2005;
                        message.sendToTarget();
                    }
                } else {
                    java.util.ArrayList folders = new java.util.ArrayList(cursor.getCount());
                    // seen holds bucket ids. The newest existing image of each bucket gives its
                    // name and path, and buckets with no existing file are left out.
                    java.util.HashSet seen = new java.util.HashSet();
                    // An empty cursor fails moveToLast, so nothing is stored and 2005 is sent
                    // instead of 2002.
                    if (cursor.moveToLast()) {
                        // Interruption ends the walk early, leaving cachedItems unchanged and
                        // sending no 2002.
                        while (!java.lang.Thread.interrupted()) {
                            // The projection order must be bucket id, bucket name, then file path.
                            long bucketId = cursor.getLong(cursor.getColumnIndex(projection[0]));
                            String bucketName = cursor.getString(cursor.getColumnIndex(projection[1]));
                            String path = cursor.getString(cursor.getColumnIndex(projection[2]));
                            if (!seen.contains(bucketId) && new java.io.File(path).exists()) {
                                folders.add(new app.model.StringPair(bucketName, path));
                                seen.add(bucketId);
                            }
                            if (!cursor.moveToPrevious()) {
                                cursor.close();
                                if (activity.cachedItems == null) {
                                    activity.cachedItems = new java.util.ArrayList();
                                }
                                // The existing list is cleared and refilled in place, so any
                                // reference already held to cachedItems sees the new folders.
                                activity.cachedItems.clear();
                                activity.cachedItems.addAll(folders);
                                if (activity.folderHandler != null) {
                                    android.os.Message message = activity.folderHandler.obtainMessage();
                                    message.what = 2002;
                                    message.sendToTarget();
                                }
                                break;
                            }
                        }
                    } else if (activity.folderHandler != null) {
                        // No image at all: 2005 hides the progress bar, as for a null cursor.
                        android.os.Message message = activity.folderHandler.obtainMessage();
                        message.what = 2005;
                        message.sendToTarget();
                    }
                    // Closed here too when there was no row or the walk was interrupted.
                    cursor.close();
                }
            } catch (Exception e) {
                // A failed scan hides the progress bar, as a null cursor does.
                if (activity.folderHandler != null) {
                    android.os.Message message = activity.folderHandler.obtainMessage();
                    message.what = 2005;
                    message.sendToTarget();
                }
            }
            break;
        }
        default: {
            // Unlike mode 0, the priority call here is outside the try.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            AlbumListAdapter adapter;
            try {
                adapter = activity.photoAdapter;
            } catch (Exception e) {
                return;
            }
            String[] projection = activity.imageProjection;
            try {
                if (adapter == null) {
                    activity.sendHandlerMessage(2001, 0);
                }
                // Ids of the previously loaded images that are still selected and still exist
                java.util.HashSet selectedIds = new java.util.HashSet();
                java.util.ArrayList previous = activity.pendingList;
                if (previous != null) {
                    int size = previous.size();
                    for (int i = 0; i < size; i++) {
                        ImageAlbumData data = (ImageAlbumData) activity.pendingList.get(i);
                        // Selection is carried over by id, so photos still selected before the
                        // reload stay marked after it.
                        if (new java.io.File(data.path).exists() && data.selected) {
                            selectedIds.add(data.id);
                        }
                    }
                }
                // Only images whose bucket_display_name equals selectedPath are queried.
                android.database.Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, activity.imageProjection,
                        "bucket_display_name =?", new String[] {activity.selectedPath}, MediaStore.Images.Media.DATE_ADDED);
                if (cursor == null) {
                    activity.sendHandlerMessage(2005, 0);
                } else {
                    java.util.ArrayList items = new java.util.ArrayList(cursor.getCount());
                    if (cursor.moveToLast()) {
                        // A one-element array serves as a mutable counter.
                        int[] counter = new int[] {0};
                        while (!java.lang.Thread.interrupted()) {
                            long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
                            String name = cursor.getString(cursor.getColumnIndex(projection[1]));
                            String path = cursor.getString(cursor.getColumnIndex(projection[2]));
                            boolean flag = selectedIds.contains(id);
                            // This counts selected ids even when the file is missing, so the
                            // number sent with 2002 can exceed the marked items in the new list.
                            if (flag) { counter[0]++; }
                            if (new java.io.File(path).exists()) {
                                items.add(new ImageAlbumData(name, path, id, flag));
                            }
                            if (!cursor.moveToPrevious()) {
                                cursor.close();
                                if (activity.pendingList == null) {
                                    activity.pendingList = new java.util.ArrayList();
                                }
                                activity.pendingList.clear();
                                activity.pendingList.addAll(items);
                                // The second argument is the number of previously selected ids
                                // found in this folder.
                                activity.sendHandlerMessage(2002, counter[0]);
                                break;
                            }
                        }
                    } else {
                        // No photo in the folder: 2005 hides the progress bar, as for a null cursor.
                        activity.sendHandlerMessage(2005, 0);
                    }
                    // Closed here too when there was no row or the walk was interrupted.
                    cursor.close();
                }
            } catch (Exception e) {
                activity.sendHandlerMessage(2005, 0);
            }
            break;
        }
        } // end switch
    }
}
