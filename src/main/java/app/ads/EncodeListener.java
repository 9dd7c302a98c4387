/*
 * Drives the progress ring of a save screen during the encode and decides what happens when it
 * ends. onStart empties the ring, and onProgress passes each percentage straight to it. onComplete
 * first clears the global creatingVideo flag and TaskHolder.encodeTask, then removes the ring and
 * either plays the new video or reports failure. Any kind other than 1 is treated as the crop-face
 * screen.
 */
package app.ads;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import app.activity.MediaCompletionListener;
import app.activity.MediaPreparedListener;
import app.activity.VideoErrorListener;
import app.categorycards.TaskHolder;
import util.AppUtils;
import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SaveVideoAutoCutPhotoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SaveVideoCropFaceActivity;
import com.teldelin.reface.star.mv.maker.funnyface.PhotoBipmapLoading.CircleProgressBar;

import java.io.File;

/**
 * Listener of the video encode (BackgroundTask mode 0) that a save screen starts. Kind 1 belongs to
 * SaveVideoAutoCutPhotoActivity and kind 2 to SaveVideoCropFaceActivity; activity is that
 * screen. Every call comes on the main thread.
 */
public final class EncodeListener {
    public final int kind;
    public final Activity activity;
    public final CircleProgressBar progressBar;

    public EncodeListener(int kind, Activity activity, CircleProgressBar progressBar) {
        this.kind = kind;
        this.activity = activity;
        this.progressBar = progressBar;
    }

    public void onStart() {
        // Starting at 0 makes the ring restart empty for each encode.
        this.progressBar.setProgress(0.0f);
    }

    public void onProgress(float percent) {
        this.progressBar.setProgress(percent);
    }

    /**
     * Removes the ring and unblocks the screen's buttons. A saved file becomes the screen's video:
     * it is added to the gallery and played. Otherwise the partial file is deleted and the screen
     * closes.
     */
    public void onComplete(Boolean success) {
        // These are cleared before the finishing check, so they reset even when the screen is
        // closing.
        GlobalAppData.creatingVideo = false;
        TaskHolder.encodeTask = null;
        String outputPath;
        if (this.kind == 1) {
            SaveVideoAutoCutPhotoActivity act = (SaveVideoAutoCutPhotoActivity) activity;
            act.videoFrame.removeView(this.progressBar);
            outputPath = act.outputPath;
        } else {
            SaveVideoCropFaceActivity act = (SaveVideoCropFaceActivity) activity;
            act.videoFrame.removeView(this.progressBar);
            outputPath = act.outputPath;
        }
        // A finishing screen gets neither playback nor cleanup, so the output file is left as it
        // is.
        if (activity.isFinishing()) {
            return;
        }
        // A null success counts as failure, since Boolean.TRUE.equals(null) is false, and a
        // missing file fails even on success.
        if (Boolean.TRUE.equals(success) && new File(outputPath).exists()) {
            // The scan adds the file to the media store as video/mp4, and no completion callback
            // is wanted.
            MediaScannerConnection.scanFile(activity, new String[]{outputPath}, new String[]{"video/mp4"}, null);
            Uri uri = Uri.fromFile(new File(outputPath));
            if (this.kind == 1) {
                SaveVideoAutoCutPhotoActivity act = (SaveVideoAutoCutPhotoActivity) activity;
                act.videoPath = outputPath;
                act.videoView.setVideoURI(uri);
                // The auto-cut screen uses player listener mode 2 and error mode 0, while the
                // crop-face branch uses 5 and 1.
                act.videoView.setOnPreparedListener(new MediaPreparedListener(this, 2));
                act.videoView.setOnErrorListener(new VideoErrorListener(act, 0));
                act.videoView.setOnCompletionListener(new MediaCompletionListener(this, 2));
            } else {
                SaveVideoCropFaceActivity act = (SaveVideoCropFaceActivity) activity;
                act.videoPath = outputPath;
                act.videoView.setVideoURI(uri);
                act.videoView.setOnPreparedListener(new MediaPreparedListener(this, 5));
                act.videoView.setOnErrorListener(new VideoErrorListener(act, 1));
                act.videoView.setOnCompletionListener(new MediaCompletionListener(this, 5));
            }
        } else {
            Toast.makeText(activity, "Fail create video", Toast.LENGTH_LONG).show();
            // The partial file is deleted before the screen finishes.
            AppUtils.deleteFile(new File(outputPath));
            activity.finish();
        }
    }
}
