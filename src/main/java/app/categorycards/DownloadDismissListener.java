/*
 * Reacts to the download progress dialog closing. If the download task has finished and the file
 * is at its cached path, the tapped row is expanded with its spinner and play icon, and a new
 * shared player is prepared from that file. If the task is still running, it is marked cancelled.
 * The listener reaches the adapter, the row position and the row views through the
 * MusicRowClickListener that started the download, and it reads the task's status and its
 * downloadOk flag.
 */
package app.categorycards;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import app.activity.MediaPreparedListener;
import app.task.DownloadFileTask;
import util.AppUtils;

import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;

public final class DownloadDismissListener implements DialogInterface.OnDismissListener {
    public final MusicRowClickListener rowListener;
    public final DownloadFileTask downloadTask;

    public DownloadDismissListener(MusicRowClickListener rowListener, DownloadFileTask downloadTask) {
        this.rowListener = rowListener;
        this.downloadTask = downloadTask;
    }


    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Closed by the finished task, the downloaded file is played; closed by the user while the
        // task runs, the task is flagged cancelled.
        if (downloadTask.getStatus() == AsyncTask.Status.FINISHED) {
            try {
                // The song link is read again from the adapter list when the dialog closes, so a
                // position out of range throws here and ends in the failure toast.
                String songLink = rowListener.adapter.songs.get(rowListener.position).link;
                // Nothing happens unless the download succeeded and the file is at the cached path.
                if (downloadTask.downloadOk && AppUtils.fileExists((GlobalAppData.getMusicOnlineFile(rowListener.adapter.activity, songLink)))) {
                    // Every row's play icon is hidden first. onCreateViewHolder appends one entry
                    // per holder to playIcons, rowContainers and loadingSpinners together, so one
                    // index bound serves all three lists.
                    for (int i = 0; i < rowListener.adapter.playIcons.size(); i++) {
                        rowListener.adapter.playIcons.get(i).setVisibility(View.GONE);
                    }
                    for (int i = 0; i < rowListener.adapter.playIcons.size(); i++) {
                        // Collapsed rows take 13% of screen height and the chosen row takes 20%;
                        // with a screen height of 2000 px that is 260 px and 400 px.
                        rowListener.adapter.rowContainers.get(i).getLayoutParams().height = (int) (SelectVideoCategoryActivity.screenHeight * 0.13);
                        rowListener.adapter.loadingSpinners.get(i).setVisibility(View.GONE);
                    }
                    rowListener.holder.loadingSpinner.setVisibility(View.VISIBLE);
                    rowListener.holder.rowContainer.getLayoutParams().height = (int) (SelectVideoCategoryActivity.screenHeight * 0.20);
                    rowListener.holder.playIcon.setVisibility(View.VISIBLE);
                    // The adapter holds a single preview player, and the old one is released
                    // before a new one replaces it.
                    if (rowListener.adapter.mediaPlayer != null) {
                        rowListener.adapter.mediaPlayer.release();
                    }
                    rowListener.adapter.mediaPlayer = null;
                    rowListener.adapter.mediaPlayer = new MediaPlayer();
                    try {
                        rowListener.adapter.mediaPlayer.setDataSource(GlobalAppData.getMusicOnlineFile(rowListener.adapter.activity, rowListener.adapter.songs.get(rowListener.position).link));
                        // prepare() runs synchronously on the calling thread. A failure here is
                        // only logged, which leaves the row expanded with no toast.
                        rowListener.adapter.mediaPlayer.prepare();
                        rowListener.adapter.mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this, 10));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            } catch (Exception e3) {
                // This is reached by failures outside player setup, such as the list lookup or the
                // file check. Toast duration 0 is LENGTH_SHORT.
                Toast.makeText(rowListener.adapter.activity, "Download failed!", 0).show();
            }
        } else {
            // Closing the dialog before FINISHED counts as a user cancel: the task is only flagged
            // here, not stopped.
            downloadTask.cancelled = true;
            Toast.makeText(rowListener.adapter.activity, "Download is canceled", 0).show();
        }
    }
}
