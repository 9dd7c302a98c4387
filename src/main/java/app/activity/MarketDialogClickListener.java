/*
 * Handles a dialog's buttons for a launcher menu. Mode 0 opens a market: search for the
 * publisher's apps through an ACTION_VIEW intent started from the host listener's activity. Any
 * other mode dismisses the dialog.
 */
package app.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;


public final class MarketDialogClickListener implements DialogInterface.OnClickListener {
  public final int mode;
  public final LauncherMenuClickListener host;
  public MarketDialogClickListener(LauncherMenuClickListener host, int mode) {
    this.mode = mode;
    this.host = host;
  }
  @Override public final void onClick(DialogInterface dialogInterface, int i) {
    switch (this.mode) {
      case 0:
        {
        Uri uri = Uri.parse("market://search?q=pub:Example+Studio");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        try
        {
          // If no app handles the market: scheme, startActivity throws ActivityNotFoundException,
          // and the catch shows a long toast instead of crashing.
          host.activity.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
          Toast.makeText(host.activity, "You don't have Google Play installed OR Internet connection", Toast.LENGTH_LONG).show();
        }
        return;
        }
      default:
      dialogInterface.dismiss();
    }
  }
}
