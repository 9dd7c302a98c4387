/*
 * Starts preview playback once the shared player is prepared and hides the tapped row's loading
 * spinner; both mode branches run the same steps, so mode does not change the behavior.
 */
package app.categorycards;

import android.media.MediaPlayer;
import android.view.View;

public final class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int mode;
    public final MusicRowClickListener rowListener;

    public MusicPreparedListener(MusicRowClickListener rowListener, int mode) {
        this.mode = mode;
        this.rowListener = rowListener;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        switch (mode) {
            case 0: {
                // Starts the adapter's current player field rather than the callback argument.
                rowListener.adapter.mediaPlayer.start();
                rowListener.holder.loadingSpinner.setVisibility(View.GONE);
                break;
            }
            default: {
                rowListener.adapter.mediaPlayer.start();
                rowListener.holder.loadingSpinner.setVisibility(View.GONE);
                break;
            }
        }
    }
}
