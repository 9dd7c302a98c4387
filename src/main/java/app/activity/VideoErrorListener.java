/*
 * Handles a media-player error on either saved-video screen by deleting the file at that screen's
 * videoPath and finishing the activity. The kind decides which screen class the stored activity is
 * cast to, so kind must match the activity passed in.
 */
package app.activity;

import android.app.Activity;
import android.media.MediaPlayer;

import util.AppUtils;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SaveVideoAutoCutPhotoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SaveVideoCropFaceActivity;

import java.io.File;

/**
 * Playback error handler that deletes the video file and closes the screen. Kind 0 reads videoPath
 * from SaveVideoAutoCutPhotoActivity. Other kinds read videoPath from SaveVideoCropFaceActivity.
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final Activity activity;
    public final int kind;

    public VideoErrorListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        switch (this.kind) {
            case 0:
                AppUtils.deleteFile(new File(((SaveVideoAutoCutPhotoActivity) this.activity).videoPath));
                this.activity.finish();
                // Returning false tells MediaPlayer the error was not handled, so MediaPlayer then
                // also calls any OnCompletionListener that is set.
                return false;
            default:
                AppUtils.deleteFile(new File(((SaveVideoCropFaceActivity) this.activity).videoPath));
                this.activity.finish();
                return false;
        }
    }
}
