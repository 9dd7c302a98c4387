/*
 * Handles the exit dialog's buttons. Mode 0 calls finishAffinity on the launcher, finishing it and
 * the activities below it in the task that share its affinity. Any other mode only dismisses the
 * dialog.
 */
package app.activity;

import android.content.DialogInterface;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActivityMainScreenLauncher;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
  public final int mode;
  public final ActivityMainScreenLauncher launcher;
  public ExitDialogClickListener(ActivityMainScreenLauncher launcher, int mode) {
    this.mode = mode;
    this.launcher = launcher;
  }
  @Override public final void onClick(DialogInterface dialogInterface, int i) {
    switch (this.mode) {
      case 0:
        {
        this.launcher.finishAffinity();
        return;
        }
      default:
      dialogInterface.dismiss();
    }
  }
}
