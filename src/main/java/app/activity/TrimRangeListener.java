package app.activity;

import android.widget.TextView;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.TrimMusicDialogActivity;

/**
 * Follows the trim window of the music screen: its start (ms) becomes the screen's trimStart, which
 * "Next" returns as start_trim, and both ends are shown as m:ss.
 */
public final class TrimRangeListener implements OnRangeSeekbarChangeListener {
    public final TrimMusicDialogActivity activity;
    public final TextView leftText;
    public final TextView rightText;

    public TrimRangeListener(TrimMusicDialogActivity activity, TextView leftText, TextView rightText) {
        this.activity = activity;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    public void valueChanged(Number minValue, Number maxValue) {
        this.activity.trimStart = minValue.intValue();
        this.leftText.setText(TrimMusicDialogActivity.formatTime(minValue.longValue()));
        this.rightText.setText(TrimMusicDialogActivity.formatTime(maxValue.longValue()));
    }
}
