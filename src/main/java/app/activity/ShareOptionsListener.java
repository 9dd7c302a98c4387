/*
 * Dispatches clicks on the crop-face saved-video screen to share, delete and close actions. It
 * mirrors ShareClickListener with a different kind numbering. Every guarded action reads the
 * global creatingVideo flag when clicked and stops at a short toast while the flag is true. Kinds
 * come in pairs with identical behaviour: 0 and 6, 1 and 7, 2 and 8, and 3 with every kind above 8
 * or below 0. Kind 4 alone closes the screen.
 */
package app.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SaveVideoCropFaceActivity;

import java.io.File;
import com.teldelin.reface.star.mv.maker.funnyface.R;

/**
 * Click handler for the crop-face saved-video screen. It uses videoPath and shareVideoToApp, with
 * the same creatingVideo guard on every action except kind 5.
 */
public final class ShareOptionsListener implements View.OnClickListener {
    /**
     * Values 0 to 8 pick an action, and any other value, negative ones included, opens the delete
     * dialog through onDeleteClick.
     */
    public final int kind;
    public final SaveVideoCropFaceActivity activity;

    public ShareOptionsListener(SaveVideoCropFaceActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    private void shareToFacebook(View view) {
        // While creatingVideo is set, the click only shows a wait toast and nothing is shared.
        if (GlobalAppData.creatingVideo) {
            // A duration of 0 is Toast.LENGTH_SHORT, the constant written out in the later
            // methods.
            Toast.makeText(this.activity, "Please wait, Video is Creating...", 0).show();
            return;
        }
        try {
            // An exception from shareVideoToApp is swallowed, so a failed share gives the click no
            // visible effect.
            this.activity.shareVideoToApp("com.facebook.katana", "Facebook", new File(this.activity.videoPath));
        } catch (Exception unused) {
        }
    }

    /**
     * This is the second direct-share target. Kind 1 uses it, and kind 7 uses the identical
     * onInstagramClick.
     */
    private void shareToInstagram(View view) {
        if (GlobalAppData.creatingVideo) {
            Toast.makeText(this.activity, "Please wait, Video is Creating...", 0).show();
            return;
        }
        try {
            this.activity.shareVideoToApp("com.instagram.android", "Instagram", new File(this.activity.videoPath));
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
            // A Uri built from videoPath and a string resource becomes the stream extra. Any
            // failure from here to startActivity produces no message.
            Uri uriForFile = FileProvider.getUriForFile(this.activity, this.activity.getString(R.string.file_provider_authority), new File(this.activity.videoPath));
            intent.putExtra("android.intent.extra.STREAM", uriForFile);
            // createChooser makes the system show the app picker, titled Share via, on every
            // share.
            this.activity.startActivity(Intent.createChooser(intent, "Share via"));
        } catch (Exception unused) {
        }
    }

    /**
     * Kind 3 opens the screen's delete dialog, and the guard keeps the dialog from opening while a
     * video is still being created.
     */
    private void confirmDelete(View view) {
        if (GlobalAppData.creatingVideo) {
            Toast.makeText(this.activity, "Please wait, Video is Creating...", 0).show();
        } else {
            this.activity.showDeleteDialog();
        }
    }

    /**
     * finish() is refused while creatingVideo is set, so this button cannot close the screen
     * during creation.
     */
    private void closeScreen(View view) {
        if (GlobalAppData.creatingVideo) {
            Toast.makeText(this.activity, "Please wait, Video is Creating...", 0).show();
        } else {
            this.activity.finish();
        }
    }

    /**
     * Reached by kind 6, it is identical to shareToFacebook.
     */
    private void onFacebookClick(View view) {
        if (GlobalAppData.creatingVideo) {
            Toast.makeText(this.activity, "Please wait, Video is Creating...", 0).show();
            return;
        }
        try {
            this.activity.shareVideoToApp("com.facebook.katana", "Facebook", new File(this.activity.videoPath));
        } catch (Exception unused) {
        }
    }

    private void onInstagramClick(View view) {
        if (GlobalAppData.creatingVideo) {
            Toast.makeText(this.activity, "Please wait, Video is Creating...", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            this.activity.shareVideoToApp("com.instagram.android", "Instagram", new File(this.activity.videoPath));
        } catch (Exception unused) {
        }
    }

    /**
     * Reached by kind 8, it builds the same chooser intent as shareViaChooser, FileProvider Uri
     * included, and it also drops any exception silently.
     */
    private void onShareClick(View view) {
        if (GlobalAppData.creatingVideo) {
            Toast.makeText(this.activity, "Please wait, Video is Creating...", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("video/*");
            intent.putExtra("android.intent.extra.SUBJECT", "Subject Here");
            intent.putExtra("android.intent.extra.TEXT", "Here is the share content body");
            // getUriForFile throws if videoPath lies outside the paths configured for that
            // authority, and the catch below hides that.
            Uri uriForFile = FileProvider.getUriForFile(this.activity, this.activity.getString(R.string.file_provider_authority), new File(this.activity.videoPath));
            intent.putExtra("android.intent.extra.STREAM", uriForFile);
            this.activity.startActivity(Intent.createChooser(intent, "Share via"));
        } catch (Exception unused) {
        }
    }

    /**
     * Reached by kind 9 and by any other unmatched kind, it behaves like confirmDelete.
     */
    private void onDeleteClick(View view) {
        if (GlobalAppData.creatingVideo) {
            Toast.makeText(this.activity, "Please wait, Video is Creating...", Toast.LENGTH_SHORT).show();
        } else {
            this.activity.showDeleteDialog();
        }
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                shareToFacebook(view);
                return;
            case 1:
                shareToInstagram(view);
                return;
            case 2:
                shareViaChooser(view);
                return;
            case 3:
                confirmDelete(view);
                return;
            case 4:
                closeScreen(view);
                return;
            case 5:
                // Kind 5 ignores the click entirely, without checking creatingVideo.
                return;
            case 6:
                onFacebookClick(view);
                return;
            case 7:
                onInstagramClick(view);
                return;
            case 8:
                onShareClick(view);
                return;
            default:
                onDeleteClick(view);
                return;
        }
    }
}
