/*
 * Handles the zoom-photo screen's buttons. Code 0 starts BackgroundTask with code 0, 1 finishes
 * the activity, and any other code flips the face view horizontally.
 */
package app.activity;

import android.view.View;

import app.task.BackgroundTask;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ZoomPhotoAutoCutActivity;

// 0 runs the background task, 1 closes, otherwise mirrors the face view.
public final class ZoomPhotoClickListener implements View.OnClickListener {
    public final int action;
    public final ZoomPhotoAutoCutActivity activity;

    public ZoomPhotoClickListener(ZoomPhotoAutoCutActivity a, int action) {
        this.activity = a;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // Tu dong crop
                new BackgroundTask(activity, 0).execute();
                break;
            }
            case 1: {
                activity.finish();
                break;
            }
            default: {
                // Negating scaleX mirrors the view around its pivot, so a second tap restores it;
                // for example 1.0 becomes -1.0 and then 1.0 again.
                activity.faceCropView.setScaleX(activity.faceCropView.getScaleX() * -1);
                break;
            }
        }
    }
}
