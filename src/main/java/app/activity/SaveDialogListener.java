package app.activity;

import android.content.DialogInterface;

import app.ads.InterstitialAdHelper;
import app.callbacks.ColorItemListener;
import app.categorycards.SessionCleaner;
import command.CommandRunner;
import util.AppUtils;
import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SaveVideoCropFaceActivity;

import java.io.File;

/**
 * Dialog handler for the crop-face save screen. Kind 1 deletes the video and finishes. Kind 3 deletes
 * the encode's partial output (outputPath, never its input, the theme's own video), stops the encode
 * and shows an ad. All other kinds only close the dialog.
 */
public final class SaveDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SaveVideoCropFaceActivity activity;

    public SaveDialogListener(SaveVideoCropFaceActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                dialogInterface.dismiss();
                return;
            case 1:
                dialogInterface.cancel();
                AppUtils.deleteFile(new File(this.activity.videoPath));
                // cancel is not wrapped here. If it throws, the flag reset and finish below do not
                // run.
                CommandRunner.cancel();
                // creatingVideo is global, so clearing it unblocks the guarded share and delete
                // buttons.
                GlobalAppData.creatingVideo = false;
                this.activity.finish();
                return;
            case 2:
                dialogInterface.cancel();
                return;
            case 3:
                dialogInterface.cancel();
                AppUtils.deleteFile(new File(this.activity.outputPath));
                CommandRunner.cancel();
                SessionCleaner.clear();
                GlobalAppData.creatingVideo = false;
                // The listener is set before showAd. The screen stays open until the ad callback
                // runs.
                InterstitialAdHelper.adClosedListener = new ColorItemListener(this, 10);
                InterstitialAdHelper.showAd(this.activity);
                return;
            default:
                dialogInterface.cancel();
                return;
        }
    }
}
