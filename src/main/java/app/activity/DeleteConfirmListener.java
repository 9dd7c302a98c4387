/*
 * Handles button presses in the confirmation dialogs of the auto-cut save screen, with kind
 * choosing the action. Kind 0 deletes the unfinished video, stops the running command and leaves
 * the screen. Kind 2 deletes both the video and the output file, stops the command, clears session
 * data, then shows an interstitial whose close callback is a ColorItemListener of kind 9. Kinds 1
 * and 3 cancel the dialog, and any other kind dismisses it.
 */
package app.activity;

import android.content.DialogInterface;

import app.ads.InterstitialAdHelper;
import app.callbacks.ColorItemListener;
import app.categorycards.SessionCleaner;
import command.CommandRunner;
import util.AppUtils;
import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SaveVideoAutoCutPhotoActivity;

import java.io.File;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SaveVideoAutoCutPhotoActivity activity;

    public DeleteConfirmListener(SaveVideoAutoCutPhotoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                dialogInterface.cancel();
                AppUtils.deleteFile(new File(activity.videoPath));
                // The cancel call is wrapped so that a failure in it cannot stop the flag reset
                // and finish() below from running.
                try {
                    CommandRunner.cancel();
                } catch (Exception unused) {
                }
                // creatingVideo is global, so resetting it unblocks the guarded buttons on other
                // screens too.
                GlobalAppData.creatingVideo = false;
                activity.finish();
                return;
            case 1:
                dialogInterface.cancel();
                return;
            case 2:
                dialogInterface.cancel();
                AppUtils.deleteFile(new File(activity.videoPath));
                AppUtils.deleteFile(new File(activity.outputPath));
                try {
                    CommandRunner.cancel();
                    SessionCleaner.clear();
                } catch (Exception unused) {
                }
                GlobalAppData.creatingVideo = false;
                // The close callback is assigned before showAd is called, so the helper already
                // holds it when the ad is requested.
                InterstitialAdHelper.adClosedListener = new ColorItemListener(this, 9);
                InterstitialAdHelper.showAd(activity);
                return;
            case 3:
                dialogInterface.cancel();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
