package app.activity;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryAutoPhotoCropActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryFaceCropActivity;

import app.task.BackgroundTask;

/// <summary>Touch handler for the confirm button of the photo pickers. Mode 0 belongs to GalleryAutoPhotoCropActivity and starts BackgroundTask(activity, 3); any other mode belongs to GalleryFaceCropActivity and starts ActivityLoadTask(activity, 0). Both only act once exactly selectLimit photos are selected, shrinking the button to 0.8 on ACTION_DOWN and restoring it on ACTION_UP before starting the task.</summary>
public final class CropTouchListener implements android.view.View.OnTouchListener {
    public final int mode;
    /**
     * owner is cast to the activity type of the mode. A mismatched pairing fails on the first
     * touch.
     */
    public final PermissionActivity owner;
    public final android.widget.FrameLayout overlay;

    /// <summary>Creates a touch handler bound to <paramref name="owner"/> and its <paramref name="overlay"/> button with the given mode.</summary>
    public CropTouchListener(PermissionActivity owner, android.widget.FrameLayout overlay, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.overlay = overlay;
    }

    /// <summary>Shows a "Select N photos" toast while the selection count differs from selectLimit; always consumes the event.</summary>
    @Override
    public final boolean onTouch(android.view.View v, android.view.MotionEvent event) {
        switch (mode) {
        case 0: {
            // Exactly selectLimit photos are required. With any other count every touch event,
            // down and up alike, shows the toast again.
            if (com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryAutoPhotoCropActivity.tempImages.size() != ((GalleryAutoPhotoCropActivity) owner).selectLimit) {
                android.widget.Toast.makeText(((GalleryAutoPhotoCropActivity) owner).getApplicationContext(), "Select " + ((GalleryAutoPhotoCropActivity) owner).selectLimit + " photos", android.widget.Toast.LENGTH_SHORT).show();
            } else {
                GalleryAutoPhotoCropActivity activity = (GalleryAutoPhotoCropActivity) owner;
                // Shrinking on down and restoring on up gives pressed feedback. Scaling happens
                // only once the count is right.
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    overlay.setScaleX(0.8f);
                    overlay.setScaleY(0.8f);
                }
                if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
                    try {
                        overlay.setScaleX(1.0f);
                        overlay.setScaleY(1.0f);
                    } catch (Exception e) {
                    }
                    // The task starts only on ACTION_UP, so one tap starts it once, and every
                    // further tap starts another.
                    new BackgroundTask(activity, 3).execute(new Void[0]);
                }
            }
            break;
        }
        default: {
            if (com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryFaceCropActivity.selectedImages.size() != ((GalleryFaceCropActivity) owner).selectLimit) {
                android.widget.Toast.makeText(((GalleryFaceCropActivity) owner).getApplicationContext(), "Select " + ((GalleryFaceCropActivity) owner).selectLimit + " photos", android.widget.Toast.LENGTH_SHORT).show();
            } else {
                GalleryFaceCropActivity activity = (GalleryFaceCropActivity) owner;
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    overlay.setScaleX(0.8f);
                    overlay.setScaleY(0.8f);
                }
                if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
                    try {
                        overlay.setScaleX(1.0f);
                        overlay.setScaleY(1.0f);
                    } catch (Exception e) {
                    }
                    new ActivityLoadTask(activity, 0).execute(new Void[0]);
                }
            }
            break;
        }
        } // end switch
        // Returning true consumes every event, so the view's own touch and click handling never
        // runs.
        return true;
    }
}
