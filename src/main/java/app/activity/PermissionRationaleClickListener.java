/*
 * Handles the action button of PermissionActivity's snackbars. Codes 0 and 1 re-request the
 * storage or media permissions with code 1000, so the answer comes back through
 * PermissionActivity.onRequestPermissionsResult. Any other code opens the system app-details
 * screen for this package.
 */
package app.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.app.ActivityCompat;
import com.teldelin.reface.star.mv.maker.funnyface.R;

// Snackbar actions: 0 requests the storage permission, 1 requests the media permissions,
// otherwise opens the app's settings page.
public final class PermissionRationaleClickListener implements View.OnClickListener {
    public final PermissionActivity activity;
    public final int action;

    public PermissionRationaleClickListener(PermissionActivity a, int action) {
        this.activity = a;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ActivityCompat.requestPermissions(activity, activity.storagePermissions, 1000);
                break;
            }
            case 1: {
                ActivityCompat.requestPermissions(activity, activity.mediaPermissions, 1000);
                break;
            }
            default: {
                // Open the app's system settings page.
                Uri uri = Uri.fromParts(activity.getString(R.string.permission_package),
                        activity.getPackageName(), null);
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.setData(uri);
                // FLAG_ACTIVITY_NO_HISTORY keeps the settings screen off the back stack once the
                // user leaves it. Its result arrives through onActivityResult with request code
                // 1000, not through onRequestPermissionsResult.
                activity.startActivityForResult(intent, 1000);
                break;
            }
        }
    }
}
