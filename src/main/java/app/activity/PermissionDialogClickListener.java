/*
 * Handles the two buttons of ActPermission's dialog. Code 0 only dismisses it. Any other code
 * dismisses it, opens the system details page for this package and then posts ActivityRunnable
 * action 10 to the UI thread.
 */
package app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActPermission;

// Permission dialog buttons: 0 dismisses, otherwise opens the app's settings page.
public final class PermissionDialogClickListener implements View.OnClickListener {
    public final ActPermission permissionActivity;
    public final Dialog dialog;
    public final int action;

    public PermissionDialogClickListener(ActPermission a, Dialog d, int action) {
        this.permissionActivity = a;
        this.dialog = d;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                dialog.dismiss();
                break;
            default: {
                dialog.dismiss();

                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", permissionActivity.getPackageName(), null);
                intent.setData(uri);
                permissionActivity.startActivity(intent);
                try {
                    // Runs after startActivity returns. An exception from posting the runnable is
                    // swallowed, while one from startActivity above would still propagate.
                    permissionActivity.runOnUiThread(new ActivityRunnable(this, 10));
                } catch (Exception e) {
                }
                break;
            }
        }
    }
}
