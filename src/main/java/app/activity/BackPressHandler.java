/*
 * Takes over the back press on three screens, choosing the behaviour by the kind given at
 * construction. Kinds 1 and 2 build a cancelable exit dialog in the device's light dialog theme,
 * wiring Yes and No to listener modes 0 and 1. Kind 1 hands this handler to DialogClickListener,
 * so that listener reaches the permission screen through owner. Kind 2 hands the launcher itself
 * to ExitDialogClickListener.
 */
package app.activity;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.activity.OnBackPressedCallback;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActPermission;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActivityMainScreenLauncher;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;
import com.teldelin.reface.star.mv.maker.funnyface.R;

/**
 * Back on three screens. Kind 1 (permission screen) and kind 2 (main menu) ask whether to leave
 * the app; kind 3 goes from the categories back to the main menu, which finished itself when it
 * opened them.
 */
public final class BackPressHandler extends OnBackPressedCallback {
    public final Object owner;
    public final int kind;

    /**
     * enabled goes to the OnBackPressedCallback base; while it is true, this callback receives the
     * back press instead of the default finish.
     */
    public BackPressHandler(Object owner, boolean enabled, int kind) {
        super(enabled);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        switch (this.kind) {
            case 1: {
                // The handler itself, not the activity, is passed to the dialog listeners.
                AlertDialog.Builder builder = new AlertDialog.Builder((ActPermission) this.owner,
                        android.R.style.Theme_DeviceDefault_Light_Dialog);
                builder.setMessage(R.string.exit_app_alert);
                builder.setCancelable(true);
                builder.setPositiveButton("Yes", new DialogClickListener(this, 0));
                builder.setNegativeButton("No", new DialogClickListener(this, 1));
                builder.show();
                break;
            }
            case 2: {
                ActivityMainScreenLauncher launcher = (ActivityMainScreenLauncher) this.owner;
                // Each back press replaces the launcher's dialogBuilder with a fresh builder
                // before showing it.
                launcher.dialogBuilder = new AlertDialog.Builder(launcher, android.R.style.Theme_DeviceDefault_Light_Dialog);
                launcher.dialogBuilder.setMessage(R.string.exit_app_alert);
                launcher.dialogBuilder.setCancelable(true);
                launcher.dialogBuilder.setPositiveButton("Yes", new ExitDialogClickListener(launcher, 0));
                launcher.dialogBuilder.setNegativeButton("No", new ExitDialogClickListener(launcher, 1));
                launcher.dialogBuilder.show();
                break;
            }
            case 3: {
                SelectVideoCategoryActivity act = (SelectVideoCategoryActivity) this.owner;
                // Starting the main menu and then finishing leaves the main menu as the visible
                // screen.
                act.startActivity(new Intent(act, ActivityMainScreenLauncher.class));
                act.finish();
                break;
            }
            // An unknown kind does nothing, and the back press is still consumed.
            default:
                break;
        }
    }
}
