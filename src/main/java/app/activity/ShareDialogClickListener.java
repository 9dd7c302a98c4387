/*
 * Handles the share dialog built by LauncherMenuClickListener. Code 0 sends a plain-text
 * ACTION_SEND with the app name and a store link built from the package name, and any other code
 * dismisses the dialog.
 */
package app.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.teldelin.reface.star.mv.maker.funnyface.R;

// Share dialog buttons: 0 shares the app's store link, otherwise dismisses.
public final class ShareDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final LauncherMenuClickListener parentListener;

    public ShareDialogClickListener(LauncherMenuClickListener a, int action) {
        this.parentListener = a;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0: {
                LauncherMenuClickListener listener = parentListener;
                // The positive button needs no explicit dismiss, because a platform AlertDialog
                // closes itself after a button click.
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    String shareBody = "Get free : " + listener.activity.getString(R.string.app_name)
                            + " at here : https://play.google.com/store/apps/details?id="
                            + listener.activity.getPackageName();
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    sharingIntent.setType("text/plain");
                    // A failure to start the send, such as no app handling text/plain, is
                    // swallowed and nothing is shown.
                    listener.activity.startActivity(sharingIntent);
                } catch (Exception e) {
                }
                break;
            }
            default:
                dialogInterface.dismiss();
                break;
        }
    }
}
