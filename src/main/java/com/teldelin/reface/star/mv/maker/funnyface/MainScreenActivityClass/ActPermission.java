/*
 * Keeps the user out of the main screen until storage or media read permissions are granted. The
 * layout's permission text gets a click listener, and back presses go to a shared handler, both
 * registered in onCreate. When a permission result arrives, onRequestPermissionsResult ignores the
 * result arrays and re-reads the current grants. If every required grant is present it opens
 * ActivityMainScreenLauncher and finishes; otherwise it shows a full-screen dialog whose two
 * buttons use one listener class, told apart by index.
 */
package com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.app.AppCompatActivity;

import app.activity.BackPressHandler;
import base.ActivityClickListener;

import com.teldelin.reface.star.mv.maker.funnyface.R;

import app.activity.PermissionDialogClickListener;

import java.util.Objects;

import androidx.core.content.ContextCompat;

public class ActPermission extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // These are FEATURE_NO_TITLE and FLAG_FULLSCREEN (1024). requestWindowFeature must run
        // before setContentView, or the platform throws.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setContentView(R.layout.activity_app_permission);
        ((TextView) findViewById(R.id.tv_app_permission)).setOnClickListener(new ActivityClickListener(this, 1));
        // ActivityMainScreenLauncher uses the same handler class but passes 2 where this screen
        // passes 1.
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, true, 1));
    }


    // android.app.Activity
    @Override
    public final void onRequestPermissionsResult(int permissionType, String[] permissions, int[] grantPermissions) {
        super.onRequestPermissionsResult(permissionType, permissions, grantPermissions);
        // The required grants depend on the API level. From 33 up, all three READ_MEDIA_* grants
        // are needed; from 23 to 32, both external-storage grants. Below 23 there are no runtime
        // grants, so the main screen opens at once. A check result of 0 is PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT >= 33) {
            int permissionCheckAudio = ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_AUDIO");
            int permissionCheckImages = ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES");
            int permissionCheckVideo = ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO");
            // If any one is denied, the dialog shows instead of the main screen; for example,
            // images and audio granted but video denied.
            if (permissionCheckImages == 0
                    && permissionCheckVideo == 0
                    && permissionCheckAudio == 0) {
                startActivity(new Intent(this, ActivityMainScreenLauncher.class));
                // finish() takes this screen off the back stack, so back from the main screen does
                // not return here. The return stops the dialog from also showing.
                finish();
                return;
            }
            showPermissionDialog();
        } else if (Build.VERSION.SDK_INT >= 23) {
            int permissionCheckWrite = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            int permissionCheckRead = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
            if (permissionCheckWrite == 0 && permissionCheckRead == 0) {
                startActivity(new Intent(this, ActivityMainScreenLauncher.class));
                finish();
                return;
            }
            showPermissionDialog();
        } else {
            startActivity(new Intent(this, ActivityMainScreenLauncher.class));
            finish();
        }
    }

    /**
     * A new Dialog is built on every call.
     */
    public final void showPermissionDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_message_box);
        // The transparent background lets the layout draw its own box over the fullscreen theme.
        // requireNonNull throws at once if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not dismiss it. Back can still cancel it, because setCancelable is
        // left at its default.
        dialog.setCanceledOnTouchOutside(false);
        AppCompatButton btnCancel = dialog.findViewById(R.id.btn_cancel);
        AppCompatButton btnExit = dialog.findViewById(R.id.btn_exit);
        // Both buttons get this activity and this dialog, with index 0 for cancel and 1 for exit.
        btnCancel.setOnClickListener(new PermissionDialogClickListener(this, dialog, 0));
        btnExit.setOnClickListener(new PermissionDialogClickListener(this, dialog, 1));
        dialog.show();
    }
}
