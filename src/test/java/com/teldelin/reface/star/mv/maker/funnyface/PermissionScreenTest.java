/*
 * Robolectric tests of the permission activity. Clicking its tv_app_permission view must request
 * exactly the three READ_MEDIA permissions, and the test then delivers the answer itself through
 * onRequestPermissionsResult with the recorded request code. All granted finishes the screen and
 * starts the main menu. All denied shows a dialog whose cancel button only closes it and whose
 * exit button opens this app's details settings and finishes. Back shows the same exit_app_alert
 * question as the main menu.
 */
package com.teldelin.reface.star.mv.maker.funnyface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActPermission;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActivityMainScreenLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The permission screen: its button asks for the media permissions, and it answers grant, denial and back. */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreenTest {
    /**
     * assertArrayEquals compares order too, so the request must list these in this order.
     */
    private static final String[] MEDIA = {"android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO"};

    /**
     * Clicks the request view and returns Robolectric's record of the last permission request,
     * failing unless it asks for exactly MEDIA.
     */
    private static ShadowActivity.PermissionsRequest ask(Activity screen) {
        screen.findViewById(R.id.tv_app_permission).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(MEDIA, asked.requestedPermissions);
        return asked;
    }

    @Test
    public void grantedOpensTheMainMenu() throws Exception {
        ActPermission screen = (ActPermission) Host.open(new Intent(Host.app(), ActPermission.class));
        ShadowActivity.PermissionsRequest asked = ask(screen);
        Host.grantMedia();
        // 0 is PackageManager.PERMISSION_GRANTED, one per requested permission. Host.grantMedia is
        // called before the result is delivered, so the held permissions agree with it.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0, 0, 0});
        assertTrue(screen.isFinishing());
        assertEquals(ActivityMainScreenLauncher.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedShowsTheSettingsDialogWhoseButtonsCancelOrOpenTheAppSettings() throws Exception {
        ActPermission screen = (ActPermission) Host.open(new Intent(Host.app(), ActPermission.class));
        ShadowActivity.PermissionsRequest asked = ask(screen);
        // The denial is delivered once per button, since each button closes the dialog it answers.
        // The first intent found after both is the settings one, so btn_cancel starts nothing.
        for (int button : new int[] {R.id.btn_cancel, R.id.btn_exit}) {
            // -1 is PackageManager.PERMISSION_DENIED for each of the three.
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1, -1, -1});
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(button).performClick();
            Host.run(100);
            assertFalse(dialog.isShowing());
        }
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is addressed by a package: URI of this app.
        assertEquals("package:" + Host.app().getPackageName(), settings.getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backAsksToExitAndYesClosesTheApp() throws Exception {
        ActPermission screen = (ActPermission) Host.open(new Intent(Host.app(), ActPermission.class));
        screen.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.exit_app_alert), shadowOf(exit).getMessage().toString());
        // Negative closes the dialog and leaves the screen running. A second back press, answered
        // positive, finishes it.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.run(100);
        assertFalse(exit.isShowing());
        assertFalse(screen.isFinishing());
        screen.getOnBackPressedDispatcher().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(100);
        assertTrue(screen.isFinishing());
    }
}
