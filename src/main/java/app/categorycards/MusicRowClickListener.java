/*
 * Handles taps on a song row in one of two modes fixed at construction. Mode 0, bound to the play
 * icon, checks the song's length against the editor's required duration and opens the trim screen
 * for the device file or its downloaded copy. Mode 1, bound to the row, toggles a preview: it
 * collapses every row if this one is expanded, and otherwise plays the device file or the
 * downloaded copy, or starts a download whose progress dialog hands off to
 * DownloadDismissListener. Both modes share the adapter's single player and its parallel lists of
 * row views.
 */
package app.categorycards;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import app.render.EditorState;
import app.task.DownloadFileTask;
import util.AppUtils;

import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.TrimMusicDialogActivity;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

public final class MusicRowClickListener implements View.OnClickListener {
    public final SongListAdapter adapter;
    public final SongViewHolder holder;
    // 0: open the trim dialog for the row's song, otherwise: toggle preview playback
    public final int mode;
    /**
     * Adapter position captured at bind time; each click looks the song up by it.
     */
    public final int position;

    /**
     * Mode 0 constructor. Only the parameter order (position before holder) tells it apart from
     * the other one; the adapter binds it to the play icon.
     */
    public MusicRowClickListener(SongListAdapter adapter, int position, SongViewHolder holder) {
        this.mode = 0;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    /**
     * Mode 1 constructor (holder before position); the adapter binds it to the whole row
     * container.
     */
    public MusicRowClickListener(SongListAdapter adapter, SongViewHolder holder, int position) {
        this.mode = 1;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                // First treats the link as a path on the device, then checks for a downloaded
                // copy of the same link. Each check runs on its own.
                if (AppUtils.fileExists(adapter.songs.get(position).link)) {
                    // The row collapses to 13% of screen height before the trim screen opens or
                    // the too-short toast shows.
                    holder.playIcon.setVisibility(View.GONE);
                    holder.rowContainer.getLayoutParams().height = (int) (SelectVideoCategoryActivity.screenHeight * 0.13);
                    String selectedSongUrl = adapter.songs.get(position).link;
                    // Stays 0 if the metadata can't be read. METADATA_KEY_DURATION is a string in
                    // milliseconds, and a null value makes parseInt throw, which the empty catch
                    // absorbs.
                    int duration = 0;
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    try {
                        mediaMetadataRetriever.setDataSource(selectedSongUrl);
                        duration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    } catch (Exception unused) {
                    } finally {
                        try {
                            // Release runs whether or not reading succeeded, and a failure of the
                            // release itself is ignored.
                            mediaMetadataRetriever.release();
                        } catch (Exception unused) {
                        }
                    }
                    // Both sides are in milliseconds. With a durationMs of 15000, a 30000 ms song
                    // opens the trim screen and a 10000 ms song shows the toast instead.
                    if (duration >= EditorState.durationMs) {
                        // Stops and frees any preview before leaving for the trim screen.
                        adapter.releasePlayer();
                        Intent intent = new Intent(adapter.activity, TrimMusicDialogActivity.class);
                        intent.putExtra("link_music", adapter.songs.get(position).link);
                        intent.putExtra("name_music", adapter.songs.get(position).name);
                        // The device path is sent as link_music, and the result returns to the
                        // activity under request code 16.
                        adapter.activity.startActivityForResult(intent, 16);
                    } else {
                        Toast.makeText(adapter.activity, "Music too short", 1).show();
                    }
                }
                if (AppUtils.fileExists(GlobalAppData.getMusicOnlineFile(adapter.activity, adapter.songs.get(position).link))) {
                    holder.playIcon.setVisibility(View.GONE);
                    holder.rowContainer.getLayoutParams().height = (int) (SelectVideoCategoryActivity.screenHeight * 0.13);
                    // Same steps as the device-file check, but on the downloaded copy's path.
                    String selectedSongUrl = GlobalAppData.getMusicOnlineFile(adapter.activity, adapter.songs.get(position).link);
                    int duration = 0;
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    try {
                        mediaMetadataRetriever.setDataSource(selectedSongUrl);
                        duration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    } catch (Exception unused) {
                    } finally {
                        try {
                            mediaMetadataRetriever.release();
                        } catch (Exception unused) {
                        }
                    }

                    if (duration >= EditorState.durationMs) {
                        adapter.releasePlayer();
                        Intent intent = new Intent(adapter.activity, TrimMusicDialogActivity.class);
                        // Here link_music carries the cached file path, not the raw list link, so
                        // the trim screen gets a local path in both cases.
                        intent.putExtra("link_music", GlobalAppData.getMusicOnlineFile(adapter.activity, adapter.songs.get(position).link));
                        intent.putExtra("name_music", adapter.songs.get(position).name);
                        adapter.activity.startActivityForResult(intent, 16);
                    } else {
                        Toast.makeText(adapter.activity, "Music too short", 1).show();
                    }
                }
                break;
            }
            default: {
                try {
                    // A visible play icon marks this row as the expanded, playing one, so a second
                    // tap collapses every row and stops the preview.
                    if (holder.playIcon.getVisibility() == View.VISIBLE) {
                        for (int i = 0; i < adapter.playIcons.size(); i++) {
                            adapter.playIcons.get(i).setVisibility(View.GONE);
                        }
                        // All three lists use playIcons.size() as their bound. This holds because
                        // onCreateViewHolder appends to each list once per holder.
                        for (int i = 0; i < adapter.playIcons.size(); i++) {
                            adapter.rowContainers.get(i).getLayoutParams().height = (int) (SelectVideoCategoryActivity.screenHeight * 0.13);
                            adapter.loadingSpinners.get(i).setVisibility(View.GONE);
                        }
                        adapter.releasePlayer();
                        return;
                    }
                    // The link is first tried as a path on the device; the download cache is
                    // checked only when that fails.
                    boolean fileExists = AppUtils.fileExists(adapter.songs.get(position).link);
                    ImageView playIcon = holder.playIcon;
                    FrameLayout rowContainer = holder.rowContainer;
                    SpinKitView loadingSpinner = holder.loadingSpinner;
                    ArrayList<SpinKitView> loadingSpinners = adapter.loadingSpinners;
                    ArrayList<FrameLayout> rowContainers = adapter.rowContainers;
                    ArrayList<ImageView> playIcons = adapter.playIcons;
                    List<ItemInfo> songs = adapter.songs;
                    if (fileExists) {
                        for (int i = 0; i < playIcons.size(); i++) {
                            playIcons.get(i).setVisibility(View.GONE);
                        }
                        for (int i = 0; i < playIcons.size(); i++) {
                            rowContainers.get(i).getLayoutParams().height = (int) (SelectVideoCategoryActivity.screenHeight * 0.13);
                            loadingSpinners.get(i).setVisibility(View.GONE);
                        }
                        // The spinner stays until MusicPreparedListener hides it. The 20% height
                        // and the visible play icon mark this row as expanded for the next tap.
                        loadingSpinner.setVisibility(View.VISIBLE);
                        rowContainer.getLayoutParams().height = (int) (SelectVideoCategoryActivity.screenHeight * 0.20);
                        playIcon.setVisibility(View.VISIBLE);
                        // The previous preview player is released before a new one takes the
                        // shared field.
                        if (adapter.mediaPlayer != null) {
                            adapter.mediaPlayer.release();
                        }
                        adapter.mediaPlayer = null;
                        adapter.mediaPlayer = new MediaPlayer();
                        try {
                            adapter.mediaPlayer.setDataSource(songs.get(position).link);
                            // prepare() runs synchronously, and MusicPreparedListener is attached
                            // only after it returns.
                            adapter.mediaPlayer.prepare();
                            adapter.mediaPlayer.setOnPreparedListener(new MusicPreparedListener(this, 0));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The row collapses again and the user is told the song can't play.
                            loadingSpinner.setVisibility(View.GONE);
                            playIcon.setVisibility(View.GONE);
                            rowContainer.getLayoutParams().height = (int) (SelectVideoCategoryActivity.screenHeight * 0.13);
                            Toast.makeText(adapter.activity, "Can't play this music", 0).show();
                        }
                    } else if (!AppUtils.fileExists(GlobalAppData.getMusicOnlineFile(adapter.activity, songs.get(position).link))) {
                        ProgressDialog progressDialog = new ProgressDialog(adapter.activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
                        progressDialog.setMessage("Please wait,\nDownloading file...");
                        progressDialog.setIndeterminate(false);
                        // Horizontal bar with a maximum of 100.
                        progressDialog.setMax(100);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        // The dialog is cancelable, so the user can dismiss it while the task
                        // runs; DownloadDismissListener then sees a task that is not yet finished.
                        progressDialog.setCancelable(true);
                        // Built from the base URL, a fixed folder and the link. Only spaces are
                        // escaped: "my song.mp3" becomes "my%20song.mp3", while other reserved
                        // characters pass through unchanged.
                        String curLink = GlobalAppData.getBaseUrl() + "data_music_online/" + songs.get(position).link;
                        String link = curLink.replace(" ", "%20");
                        // The file name is the unescaped link, and totalLength takes the song's
                        // size field.
                        String fileName = songs.get(position).link;
                        String totalLength = songs.get(position).size;

                        DownloadFileTask downloadFileTask = new DownloadFileTask();
                        // downloadOk starts as true; DownloadDismissListener plays the file only
                        // if it is still true when the dialog closes.
                        downloadFileTask.downloadOk = true;
                        downloadFileTask.progressDialog = progressDialog;
                        downloadFileTask.url = link;
                        downloadFileTask.context = adapter.activity;
                        downloadFileTask.fileName = fileName;
                        downloadFileTask.totalLength = totalLength;
                        // The app directories are created before the task is started.
                        GlobalAppData.createAppDirectories(adapter.activity);
                        downloadFileTask.execute();

                        // Attached after execute(). When the dialog closes,
                        // DownloadDismissListener chooses between playing and cancelling by the
                        // task's status.
                        progressDialog.setOnDismissListener(new DownloadDismissListener(this, downloadFileTask));
                    } else {
                        for (int i = 0; i < playIcons.size(); i++) {
                            playIcons.get(i).setVisibility(View.GONE);
                        }
                        for (int i = 0; i < playIcons.size(); i++) {
                            rowContainers.get(i).getLayoutParams().height = (int) (SelectVideoCategoryActivity.screenHeight * 0.13);
                            loadingSpinners.get(i).setVisibility(View.GONE);
                        }
                        loadingSpinner.setVisibility(View.VISIBLE);
                        rowContainer.getLayoutParams().height = (int) (SelectVideoCategoryActivity.screenHeight * 0.20);
                        playIcon.setVisibility(View.VISIBLE);
                        if (adapter.mediaPlayer != null) {
                            adapter.mediaPlayer.release();
                        }
                        adapter.mediaPlayer = null;
                        adapter.mediaPlayer = new MediaPlayer();
                        try {
                            adapter.mediaPlayer.setDataSource(GlobalAppData.getMusicOnlineFile(adapter.activity, songs.get(position).link));
                            adapter.mediaPlayer.prepare();
                            adapter.mediaPlayer.setOnPreparedListener(new MusicPreparedListener(this, 1));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            // The row collapses again and the user is told the song can't play.
                            loadingSpinner.setVisibility(View.GONE);
                            playIcon.setVisibility(View.GONE);
                            rowContainer.getLayoutParams().height = (int) (SelectVideoCategoryActivity.screenHeight * 0.13);
                            Toast.makeText(adapter.activity, "Can't play this music", 0).show();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }
}
