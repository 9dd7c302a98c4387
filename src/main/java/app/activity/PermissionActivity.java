/*
 * Provides a base Activity for the runtime storage permission: a subclass calls checkPermissions
 * and receives onPermissionGranted once access is held. On API 33 and above it asks for the three
 * READ_MEDIA permissions, and below that for WRITE_EXTERNAL_STORAGE, always with request code
 * 1000. onRequestPermissionsResult either reports the grant or shows an indefinite snackbar on
 * permissionView. The snackbar offers to ask again or to open the app's settings page through
 * PermissionRationaleClickListener. permissionView must be set through setMpUSAPermissionView
 * before a denial arrives, since every snackbar is anchored to it.
 */
package app.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;
import com.teldelin.reface.star.mv.maker.funnyface.R;

/**
 * Base activity handling the storage/media permission flow.
 */
public abstract class PermissionActivity extends Activity {

    /**
     * Public so PermissionRationaleClickListener can re-request exactly the set the first request
     * used.
     */
    public final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public final String[] mediaPermissions = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO
    };

    /** Root view used as the permission snackbar anchor. */
    public View permissionView;

    /**
     * Called from both checkPermissions and onRequestPermissionsResult, so it can run more than
     * once for one activity if checking or asking is repeated.
     */
    public abstract void onPermissionGranted();

    /**
     * Checks whether the needed permissions are granted and either reports
     * success or issues the permission request.
     */
    public final void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // All three media permissions must already be granted to skip the request; if any one
            // is missing, the full set is requested again.
            boolean granted = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                onPermissionGranted();
            } else {
                ActivityCompat.requestPermissions(this, mediaPermissions, 1000);
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted();
            } else {
                ActivityCompat.requestPermissions(this, storagePermissions, 1000);
            }
        }
    }

    /** Shows a snackbar offering to open the app settings. */
    public final void showPermissionSnackbar() {
        // Used when the rationale flag is false, typically after the user chose not to be asked
        // again. Its action (code 2) opens the settings page instead of re-requesting.
        Snackbar bar = Snackbar.make(permissionView,
                getString(R.string.app_permission_error_message),
                Snackbar.LENGTH_INDEFINITE);
        bar.setAction(getString(R.string.action_settings),
                new PermissionRationaleClickListener(this, 2));
        bar.show();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is inspected, so for the media request the outcome follows
        // READ_MEDIA_IMAGES, the first entry in mediaPermissions. An empty result array, as when
        // the request is interrupted, counts as denied.
        if (requestCode == 1000 && grantResults.length != 0
                && grantResults[0] != PackageManager.PERMISSION_DENIED) {
            onPermissionGranted();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The retry snackbar (code 1) appears only when the rationale flag is true for all
                // three media permissions; otherwise the settings snackbar is used.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES) &&
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_AUDIO) &&
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VIDEO)) {
                    Snackbar bar = Snackbar.make(permissionView,
                            getString(R.string.app_permission_message),
                            Snackbar.LENGTH_INDEFINITE);
                    bar.setAction(getString(R.string.txt_PERMISSION),
                            new PermissionRationaleClickListener(this, 1));
                    bar.show();
                } else {
                    showPermissionSnackbar();
                }
            } else {
                // Below API 33 the single storage permission decides between the retry snackbar
                // (code 0) and the settings snackbar.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Snackbar bar = Snackbar.make(permissionView,
                            getString(R.string.app_permission_message),
                            Snackbar.LENGTH_INDEFINITE);
                    bar.setAction(getString(R.string.txt_PERMISSION),
                            new PermissionRationaleClickListener(this, 0));
                    bar.show();
                } else {
                    showPermissionSnackbar();
                }
            }
        }
    }

    /** Sets the view that anchors the permission snackbars. */
    public void setMpUSAPermissionView(View v) {
        this.permissionView = v;
    }
}
