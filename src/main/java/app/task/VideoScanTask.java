/*
 * Scans the folder on a background thread, then appends the sorted cards to the activity's lists
 * on the UI thread. The File arguments given to execute are never read; only the constructor's
 * folder is scanned.
 */
package app.task;

import android.os.AsyncTask;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.MyVideoCreationActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import app.categorycards.CategoryItem;

/**
 * Lists the saved videos of the creations screen: every non-empty .mp4 in the save folder, newest
 * first, as a card whose type is the file path and whose title is the file name.
 */
public final class VideoScanTask extends AsyncTask<File, Void, ArrayList<CategoryItem>> {
    private final MyVideoCreationActivity activity;
    private final File folder;

    public VideoScanTask(MyVideoCreationActivity activity, File folder) {
        this.activity = activity;
        this.folder = folder;
    }

    @Override
    protected ArrayList<CategoryItem> doInBackground(File... files) {
        ArrayList<CategoryItem> items = new ArrayList<>();
        // listFiles gives null when the folder is missing or cannot be read. The empty result then
        // adds nothing to the activity's lists.
        File[] listed = folder.listFiles();
        if (listed == null) {
            return items;
        }
        ArrayList<File> videos = new ArrayList<>();
        for (File file : listed) {
            // Locale.US keeps the extension check independent of the device language. Zero-byte
            // files are skipped.
            if (file.isFile() && file.getName().toLowerCase(Locale.US).endsWith(".mp4") && file.length() > 0) {
                videos.add(file);
            }
        }
        // Comparing b before a sorts newest first, so a file modified at 200 comes before one
        // modified at 100.
        Collections.sort(videos, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : videos) {
            CategoryItem item = new CategoryItem();
            item.type = file.getAbsolutePath();
            item.title = file.getName();
            items.add(item);
        }
        return items;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(ArrayList<CategoryItem> items) {
        // Once the activity is finishing, its lists and adapter are left untouched.
        if (activity.isFinishing()) {
            return;
        }
        // The same item objects are appended to all three lists, after any entries they already
        // hold.
        activity.cachedVideos.addAll(items);
        activity.displayedVideos.addAll(items);
        activity.tempVideos.addAll(items);
        activity.videoAdapter.notifyDataSetChanged();
    }
}
