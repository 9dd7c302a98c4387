/*
 * Dispatches taps on the launcher screen's buttons by the action code fixed at construction. Code
 * 0 opens template category selection and finishes the launcher, and 1 opens the creations list.
 * Codes 2 and 3 show confirmation dialogs, 4 shows a rating dialog, and any other code opens the
 * privacy policy. Both dialogs are built in the launcher's shared dialogBuilder field. Their
 * buttons are wired to ShareDialogClickListener or MarketDialogClickListener, and each receives
 * this listener so the button handler can reach the activity.
 */
package app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import app.model.RatingDialog;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActivityMainScreenLauncher;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActivityPrivacyPolicy;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.MyVideoCreationActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;

// Launcher screen buttons.
public final class LauncherMenuClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityMainScreenLauncher activity;

    public LauncherMenuClickListener(ActivityMainScreenLauncher a, int action) {
        this.activity = a;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: { // start
                Intent intent = new Intent(activity, SelectVideoCategoryActivity.class);
                activity.startActivity(intent);
                // Finishing here, unlike case 1, means the launcher is not kept underneath the
                // category screen.
                activity.finish();
                break;
            }
            case 1: { // my creations
                Intent intent = new Intent(activity, MyVideoCreationActivity.class);
                activity.startActivity(intent);
                break;
            }
            case 2: { // share app dialog
                try {
                    // Each dialog replaces activity.dialogBuilder, so only the most recently built
                    // builder stays referenced there. Failures while building or showing are
                    // swallowed, and the tap then does nothing.
                    activity.dialogBuilder = new AlertDialog.Builder(activity,
                            android.R.style.Theme_DeviceDefault_Light_Dialog);
                    activity.dialogBuilder.setMessage("Share Application to Friend & Family");
                    activity.dialogBuilder.setCancelable(true);
                    // Button codes: 0 on the positive button performs the action, 1 on the
                    // negative button dismisses.
                    activity.dialogBuilder.setPositiveButton("Share", new ShareDialogClickListener(this, 0));
                    activity.dialogBuilder.setNegativeButton("Cancel", new ShareDialogClickListener(this, 1));
                    AlertDialog alert = activity.dialogBuilder.create();
                    alert.show();
                } catch (Exception e) {
                }
                break;
            }
            case 3: { // more apps
                try {
                    activity.dialogBuilder = new AlertDialog.Builder(activity,
                            android.R.style.Theme_DeviceDefault_Light_Dialog);
                    activity.dialogBuilder.setMessage("View Our More Apps in Google Play");
                    activity.dialogBuilder.setCancelable(true);
                    activity.dialogBuilder.setPositiveButton("Google Play", new MarketDialogClickListener(this, 0));
                    activity.dialogBuilder.setNegativeButton("Cancel", new MarketDialogClickListener(this, 1));
                    AlertDialog alert = activity.dialogBuilder.create();
                    alert.show();
                } catch (Exception e) {
                }
                break;
            }
            case 4: { // show the dialog fragment immediately
                // Any failure while building or adding the rating dialog is swallowed.
                try {
                    RatingDialog alert = new RatingDialog();
                    alert.activityHost = activity;
                    // activityHost is assigned before showNow, which commits the fragment
                    // immediately, so the field is already set when the dialog's lifecycle
                    // callbacks run.
                    alert.showNow(activity.getSupportFragmentManager(), "");
                } catch (Exception e) {
                }
                break;
            }
            // Every code other than 0 to 4 lands here.
            default: { // privacy policy
                Intent intent = new Intent(activity, ActivityPrivacyPolicy.class);
                activity.startActivity(intent);
                break;
            }
        }
    }
}
