/*
 * Handles the preview screen's two buttons. Code 0 waits until the preview has loaded, then opens
 * the crop-face or auto-cut editor according to the template's type string. It forwards the
 * template's links, title, music and image size as extras and finishes the preview, and isLocked
 * stops a second tap from repeating this. Any other code cancels an unfinished download, releases
 * the preview player and closes the screen.
 */
package app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import util.AppUtils;
import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.PreviewVideoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeAutoCutPhotoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeCropFaceActivity;

// Preview screen buttons: 0 uses the template, otherwise goes back.
public final class PreviewVideoClickListener implements View.OnClickListener {
    public final int action;
    public final PreviewVideoActivity activity;

    public PreviewVideoClickListener(PreviewVideoActivity a, int action) {
        this.activity = a;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                if (!activity.hasVideo) {

                    Toast.makeText(activity, "Please wait, Preview Loading...", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    if (!activity.isLocked) {
                        // The static layout of SelectVideoCategoryActivity is hidden before the
                        // checks below, so it stays hidden even when no editor opens.
                        SelectVideoCategoryActivity.mainRelativeLayout.setVisibility(View.GONE);
                        // Lock "1" skips the file check; otherwise the template's infor.txt must
                        // already exist under its effect folder.
                        if (activity.lock.equals("1")
                                || AppUtils.fileExists(GlobalAppData
                                .getSourceEffectFile(activity, activity.sourceLink)
                                + "/infor.txt")) {
                            // Type "2" opens VideoTypeCropFaceActivity and "4" opens
                            // VideoTypeAutoCutPhotoActivity. Any other type opens nothing but
                            // still sets isLocked below.
                            if (activity.type.equals("2")) {
                                Intent i = new Intent(activity, VideoTypeCropFaceActivity.class);
                                i.putExtra("source_link", activity.sourceLink);
                                i.putExtra("icon_link", activity.iconLink);
                                i.putExtra("name", activity.title);
                                i.putExtra("music", activity.music);
                                i.putExtra("sizeimage", activity.sizeImage);
                                activity.startActivity(i);
                                activity.finish();

                            }

                            if (activity.type.equals("4")) {
                                Intent i = new Intent(activity, VideoTypeAutoCutPhotoActivity.class);
                                i.putExtra("source_link", activity.sourceLink);
                                i.putExtra("icon_link", activity.iconLink);
                                i.putExtra("name", activity.title);
                                i.putExtra("music", activity.music);
                                i.putExtra("sizeimage", activity.sizeImage);
                                activity.startActivity(i);
                                activity.finish();

                            }

                            // Set only when the lock or file check passes, so a failed check
                            // leaves the button usable for another tap.
                            activity.isLocked = true;

                        }

                    }
                }
                break;
            default:
                if (activity.downloadTask != null) {
                    // A download that has not succeeded is cancelled with interruption allowed.
                    if (!activity.downloadTask.success) {

                        activity.downloadTask.success = false;
                        activity.downloadTask.cancel(true);
                    }
                }

                if (activity.mediaPlayer != null) {
                    // The surface is detached before release, and the field is nulled so later
                    // code sees no player.
                    activity.mediaPlayer.setSurface(null);
                    activity.mediaPlayer.release();
                    activity.mediaPlayer = null;
                }
                activity.finish();
                break;
        }
    }
}
