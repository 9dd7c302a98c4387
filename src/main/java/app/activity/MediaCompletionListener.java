package app.activity;

import android.media.MediaPlayer;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SaveVideoAutoCutPhotoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SaveVideoCropFaceActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeAutoCutPhotoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeCropFaceActivity;
import app.ads.EncodeListener;
import app.holder.ActivityHolder;

// Restarts playback or marks it as finished when a media player completes.
public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int action;
    public final Object target;

    /**
     * target depends on action. For 1 and 4 it is the save activity itself. For 2 and 5 it is a
     * EncodeListener whose activity holds it. For 3 and 6 it is an ActivityHolder. For 7 and any other
     * value it is the VideoType activity.
     */
    public MediaCompletionListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        switch (action) {
            case 0: {
                // Nothing to do when the preview finishes
                break;
            }
            case 1: {
                // Actions 1 to 6 restart videoView on completion, so the saved video loops.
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
            case 7: {
                // Action 7 and the default only set playing to true. Playback is not restarted.
                VideoTypeAutoCutPhotoActivity act = (VideoTypeAutoCutPhotoActivity) target;
                act.playing = true;
                break;
            }
            default: {
                VideoTypeCropFaceActivity act = (VideoTypeCropFaceActivity) target;
                act.playbackActive = true;
                break;
            }
        }
    }
}
