/*
 * Starts playback when a MediaPlayer or VideoView finishes preparing, choosing what to start by an
 * action code fixed at construction. Codes 1 to 6 start the videoView of one of the two save
 * screens, reached directly or through the activity field of an EncodeListener or ActivityHolder.
 * Codes 8 and 9 start the prepared player and set the video-type screen's playback flag, and 0
 * starts the player alone. Any other code, including 7, treats the target as a
 * DownloadDismissListener: it starts the adapter's shared player and hides that row's loading
 * spinner.
 */
package app.activity;

import android.media.MediaPlayer;
import android.view.View;

import app.ads.EncodeListener;
import app.categorycards.DownloadDismissListener;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SaveVideoAutoCutPhotoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SaveVideoCropFaceActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeAutoCutPhotoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeCropFaceActivity;
import app.holder.ActivityHolder;

// Starts playback once a media player is prepared.
public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int action;
    /**
     * The target's type depends on action and is checked only by the casts in onPrepared, so a
     * mismatch throws ClassCastException once the player is prepared.
     */
    public final Object target;

    public MediaPreparedListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        switch (action) {
            case 0: {
                mp.start();
                break;
            }
            case 1: {
                // Codes 1 to 3 resolve to SaveVideoAutoCutPhotoActivity and 4 to 6 to
                // SaveVideoCropFaceActivity. None of them uses mp; each calls videoView.start()
                // instead.
                SaveVideoAutoCutPhotoActivity act = (SaveVideoAutoCutPhotoActivity) target;
                act.videoView.start();
                break;
            }
            case 2: {
                SaveVideoAutoCutPhotoActivity act = (SaveVideoAutoCutPhotoActivity) ((EncodeListener) target).activity;
                act.videoView.start();
                break;
            }
            case 3: {
                SaveVideoAutoCutPhotoActivity act = (SaveVideoAutoCutPhotoActivity) ((ActivityHolder) target).activity;
                act.videoView.start();
                break;
            }
            case 4: {
                SaveVideoCropFaceActivity act = (SaveVideoCropFaceActivity) target;
                act.videoView.start();
                break;
            }
            case 5: {
                SaveVideoCropFaceActivity act = (SaveVideoCropFaceActivity) ((EncodeListener) target).activity;
                act.videoView.start();
                break;
            }
            case 6: {
                SaveVideoCropFaceActivity act = (SaveVideoCropFaceActivity) ((ActivityHolder) target).activity;
                act.videoView.start();
                break;
            }
            case 8: {
                VideoTypeAutoCutPhotoActivity act = (VideoTypeAutoCutPhotoActivity) target;
                // The flag is set only after start() returns, so an exception from start leaves it
                // unchanged.
                mp.start();
                act.playing = true;
                break;
            }
            case 9: {
                VideoTypeCropFaceActivity act = (VideoTypeCropFaceActivity) target;
                mp.start();
                act.playbackActive = true;
                break;
            }
            default: {
                DownloadDismissListener l = (DownloadDismissListener) target;
                // The adapter's mediaPlayer is started rather than mp, and the spinner is hidden
                // afterwards.
                l.rowListener.adapter.mediaPlayer.start();
                l.rowListener.holder.loadingSpinner.setVisibility(View.GONE);
                break;
            }
        }
    }
}
