/*
 * Cancel and confirm buttons of the music-trim dialog screen.
 */
package app.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.TrimMusicDialogActivity;

public final class TrimMusicClickListener implements View.OnClickListener {
    public final TrimMusicDialogActivity activity;

    public final int mode;

    public TrimMusicClickListener(TrimMusicDialogActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.finish();
                break;

            default:
                // Returns the trim start, the track name and the link to the caller with
                // RESULT_OK. setResult must come before finish for the caller to receive it.
                // Cancel sets no result, so the caller sees RESULT_CANCELED.
                Intent intent = new Intent();
                intent.putExtra("start_trim", activity.trimStart);
                intent.putExtra("name_music", activity.musicName);
                intent.putExtra("link_music", activity.musicLink);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
        }

    }
}
