package app.activity;

import android.content.DialogInterface;

import app.ads.InterstitialAdHelper;
import app.callbacks.ColorItemListener;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeAutoCutPhotoActivity;

/**
 * Handles Yes (mode 0) and No (any other mode) of the create-video confirmation.
 */
public final class CreateVideoDialogListener implements DialogInterface.OnClickListener {
    public final AutoCutClickListener parent;

    public final int mode;

    public CreateVideoDialogListener(AutoCutClickListener parent, int mode) {
        this.mode = mode;
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                VideoTypeAutoCutPhotoActivity activity = parent.activity;
                // reset is set before the ad shows, so repeated taps on create return
                // early. The close listener is registered before showAd, so it is in place when
                // the ad closes.
                activity.reset = true;
                InterstitialAdHelper.adClosedListener = new ColorItemListener(this, 11);
                InterstitialAdHelper.showAd(activity);
                break;

            default:
                dialog.dismiss();
                break;
        }
    }
}
