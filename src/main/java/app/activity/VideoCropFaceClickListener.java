/*
 * Handles the crop-face editor's buttons. Codes 0 and 1 open GalleryFaceCropActivity with request
 * code 256, passing the shared EditorState.limitNumber as the selection limit. Code 2 checks that
 * real photos were chosen and then shows an interstitial once, with a ColorItemListener registered
 * to continue when the ad closes. Any other code finishes the activity.
 */
package app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.ads.InterstitialAdHelper;
import app.callbacks.ColorItemListener;
import app.render.EditorState;
import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryFaceCropActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeCropFaceActivity;

// Click listeners of VideoTypeCropFaceActivity.
public final class VideoCropFaceClickListener implements View.OnClickListener {
    public final VideoTypeCropFaceActivity activity;
    public final int action; // 0, 1 = pick photos, 2 = continue, other = close

    public VideoCropFaceClickListener(VideoTypeCropFaceActivity a, int action) {
        this.activity = a;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                Intent i = new Intent(activity, GalleryFaceCropActivity.class);
                i.putExtra("limit_number", EditorState.limitNumber);
                activity.startActivityForResult(i, 256);
                break;
            }
            case 1: {
                Intent i = new Intent(activity, GalleryFaceCropActivity.class);
                i.putExtra("limit_number", EditorState.limitNumber);
                activity.startActivityForResult(i, 256);
                break;
            }
            case 2: {
                // An empty list and a list containing the placeholder face.png both give the same
                // toast; the loop returns at the first placeholder found.
                if (EditorState.imagePaths.size() == 0) {
                    Toast.makeText(activity, "Please select photos", Toast.LENGTH_SHORT).show();
                } else {
                    // The placeholder face image still counts as "nothing selected"
                    for (int ik = 0; ik < EditorState.imagePaths.size(); ik++) {
                        String checkPath = EditorState.imagePaths.get(ik);
                        if (checkPath.equals(GlobalAppData.getImageExDir(activity) + "/face.png")) {
                            Toast.makeText(activity, "Please select photos", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // adRequested is set before showing and never reset here, so repeated taps
                    // cannot stack ads, and later taps on continue do nothing.
                    if (!activity.adRequested) {
                        activity.adRequested = true;
                        // The static adClosedListener is assigned before showAd, so the listener
                        // (code 12, holding this click listener) is in place when the ad closes.
                        InterstitialAdHelper.adClosedListener = new ColorItemListener(this, 12);
                        InterstitialAdHelper.showAd(activity);
                    }
                }
                break;
            }
            default: // back
                activity.finish();
                break;
        }
    }
}
