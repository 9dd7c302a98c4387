/*
 * Dialog button handler for the background-removal screen. Kind 0 cancels the dialog, installs a
 * ColorItemListener of kind 7 as the ad-close callback and shows an interstitial for the activity.
 * Every other kind only cancels the dialog.
 */
package app.activity;

import android.content.DialogInterface;

import app.ads.InterstitialAdHelper;
import app.callbacks.ColorItemListener;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.RemoveAutoBackgroundActivity;

public final class RemoveBgDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final RemoveAutoBackgroundActivity activity;

    public RemoveBgDialogListener(RemoveAutoBackgroundActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                dialogInterface.cancel();
                // The callback is stored in the helper's static field before showAd runs, so the
                // helper already holds it when the ad is requested.
                InterstitialAdHelper.adClosedListener = new ColorItemListener(this, 7);
                InterstitialAdHelper.showAd(this.activity);
                return;
            default:
                dialogInterface.cancel();
                return;
        }
    }
}
