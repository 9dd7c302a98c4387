/*
 * Handles the download dialog's buttons. Mode 0 cancels the dialog, sets the download task's
 * success flag to false, calls cancel(true) on the task and finishes the activity. Any other mode
 * only cancels the dialog.
 */
package app.activity;

import android.content.DialogInterface;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.DownloadThemeFileVideoActivity;

public final class DownloadCancelClickListener implements DialogInterface.OnClickListener {
  public final int mode;
  public final DownloadThemeFileVideoActivity activity;
  public DownloadCancelClickListener(DownloadThemeFileVideoActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }
  @Override public final void onClick(DialogInterface dialog, int which) {
    switch (this.mode) {
      case 0:
        {
        dialog.cancel();
        activity.downloadTask.success=false;
        activity.downloadTask.cancel(true);
        activity.finish();
        return;
        }
      default:
      dialog.cancel();
    }
  }
}
