/*
 * Dispatches clicks on the auto-cut saved-video screen to share, delete and close actions. Each
 * guarded action reads the global creatingVideo flag at click time. Direct shares pass a fixed
 * package name and label to the activity's shareVideoToPackage. Chooser shares build an
 * ACTION_SEND intent whose stream is a FileProvider content Uri for videoPath. Several kinds map
 * to the same action: 0 and 4 both open the delete dialog, 1 and 7 share to one app, and 2 and 8
 * share to another.
 */
package app.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SaveVideoAutoCutPhotoActivity;

import java.io.File;
import com.teldelin.reface.star.mv.maker.funnyface.R;

/**
 * Click handler for the saved-video screen, where kind selects the action. Every action except
 * kind 6 first checks creatingVideo. While the flag is set, it only shows a wait toast.
 */
public final class ShareClickListener implements View.OnClickListener {
    /**
     * Values 0 to 8 pick an action, and any other value, negative ones included, falls through to
     * the logging chooser share.
     */
    public final int kind;
    public final SaveVideoAutoCutPhotoActivity activity;

    public ShareClickListener(SaveVideoAutoCutPhotoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    private void shareToFacebook(View view) {
        // While creatingVideo is set, the click stops here and nothing is shared.
        if (GlobalAppData.creatingVideo) {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.activity, "Please wait, Video is Creating...", 0).show();
            return;
        }
        try {
            // Any exception thrown by the share call is swallowed, so a failed share gives the
            // user no visible result.
            this.activity.shareVideoToPackage("com.facebook.katana", "Facebook", new File(this.activity.videoPath));
        } catch (Exception unused) {
        }
    }

    private void shareToInstagram(View view) {
        if (GlobalAppData.creatingVideo) {
            Toast.makeText(this.activity, "Please wait, Video is Creating...", 0).show();
            return;
        }
        try {
            this.activity.shareVideoToPackage("com.instagram.android", "Instagram", new File(this.activity.videoPath));
        } catch (Exception unused) {
        }
    }

    private void shareViaChooser(View view) {
        if (GlobalAppData.creatingVideo) {
            Toast.makeText(this.activity, "Please wait, Video is Creating...", 0).show();
            return;
        }
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("video/*");
            intent.putExtra("android.intent.extra.SUBJECT", "Subject Here");
            intent.putExtra("android.intent.extra.TEXT", "Here is the share content body");
            // getUriForFile resolves the path through the FileProvider whose authority is the
            // file_provider_authority string. It throws if the file lies outside that provider's
            // configured paths, and the catch below hides that.
            Uri uriForFile = FileProvider.getUriForFile(this.activity, this.activity.getString(R.string.file_provider_authority), new File(this.activity.videoPath));
            intent.putExtra("android.intent.extra.STREAM", uriForFile);
            // createChooser makes the system show the app picker, titled Share via, on every
            // share.
            this.activity.startActivity(Intent.createChooser(intent, "Share via"));
        } catch (Exception unused) {
        }
    }

    /**
     * This is the same chooser share as shareViaChooser, except that a failure's message is
     * written to the debug log under tag xxx. String.valueOf turns a null message into the text
     * null.
     */
    private void shareViaChooserWithLog(View view) {
        if (GlobalAppData.creatingVideo) {
            Toast.makeText(this.activity, "Please wait, Video is Creating...", 0).show();
            return;
        }
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("video/*");
            intent.putExtra("android.intent.extra.SUBJECT", "Subject Here");
            intent.putExtra("android.intent.extra.TEXT", "Here is the share content body");
            Uri uriForFile = FileProvider.getUriForFile(this.activity, this.activity.getString(R.string.file_provider_authority), new File(this.activity.videoPath));
            intent.putExtra("android.intent.extra.STREAM", uriForFile);
            this.activity.startActivity(Intent.createChooser(intent, "Share via"));
        } catch (Exception e) {
            Log.d("xxx", String.valueOf(e.getMessage()));
        }
    }

    /**
     * The guard keeps the delete dialog from opening while a video is still being created.
     */
    private void confirmDelete(View view) {
        if (GlobalAppData.creatingVideo) {
            Toast.makeText(this.activity, "Please wait, Video is Creating...", 0).show();
        } else {
            this.activity.showDeleteConfirmDialog();
        }
    }

    /**
     * Refusing finish() while creatingVideo is set keeps the user on this screen until creation
     * ends.
     */
    private void closeScreen(View view) {
        if (GlobalAppData.creatingVideo) {
            Toast.makeText(this.activity, "Please wait, Video is Creating...", 0).show();
        } else {
            this.activity.finish();
        }
    }

    /**
     * Reached by kind 7, it behaves exactly like shareToFacebook.
     */
    private void onFacebookClick(View view) {
        if (GlobalAppData.creatingVideo) {
            Toast.makeText(this.activity, "Please wait, Video is Creating...", 0).show();
            return;
        }
        try {
            this.activity.shareVideoToPackage("com.facebook.katana", "Facebook", new File(this.activity.videoPath));
        } catch (Exception unused) {
        }
    }

    /**
     * Reached by kind 8, it behaves exactly like shareToInstagram.
     */
    private void onInstagramClick(View view) {
        if (GlobalAppData.creatingVideo) {
            Toast.makeText(this.activity, "Please wait, Video is Creating...", 0).show();
            return;
        }
        try {
            this.activity.shareVideoToPackage("com.instagram.android", "Instagram", new File(this.activity.videoPath));
        } catch (Exception unused) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                confirmDelete(view);
                return;
            case 1:
                shareToFacebook(view);
                return;
            case 2:
                shareToInstagram(view);
                return;
            case 3:
                shareViaChooser(view);
                return;
            case 4:
                confirmDelete(view);
                return;
            case 5:
                closeScreen(view);
                return;
            case 6:
                return;
            case 7:
                onFacebookClick(view);
                return;
            case 8:
                onInstagramClick(view);
                return;
            default:
                shareViaChooserWithLog(view);
                return;
        }
    }
}
