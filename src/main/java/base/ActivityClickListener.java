package base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActivityMainScreenLauncher;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;

/**
 * Click handler of single screen controls. Kind 1 asks for the permissions ActPermission checks,
 * 2 and 3 are header back icons that act as Back, 4 closes the screen, and 5 retries the category
 * load from the "No internet" overlay.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ActivityClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 1:
                // ActPermission.onRequestPermissionsResult routes on; it does not read the code.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO}, 100);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                } else {
                    this.activity.startActivity(new Intent(this.activity, ActivityMainScreenLauncher.class));
                    this.activity.finish();
                }
                break;
            case 2:
            case 3:
                this.activity.onBackPressed();
                break;
            case 4:
                this.activity.finish();
                break;
            case 5: {
                SelectVideoCategoryActivity act = (SelectVideoCategoryActivity) this.activity;
                act.errorOverlay.setVisibility(View.INVISIBLE);
                act.loadCategories();
                break;
            }
            default:
                break;
        }
    }
}
