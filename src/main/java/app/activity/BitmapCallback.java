/*
 * A Glide request listener. On a successful load it writes the bitmap into the shared EditorState
 * list at the index the current screen is editing, then lets Glide finish delivering it to its
 * target.
 */
package app.activity;

import android.graphics.Bitmap;

import app.render.EditorState;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import ui.UiRunnable;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeAutoCutPhotoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeCropFaceActivity;

/**
 * Stores a loaded bitmap in EditorState.bitmaps. The callback's target must be the activity type
 * for the mode, or the cast throws.
 */
public final class BitmapCallback implements RequestListener<Bitmap> {
    /**
     * Holds the screen as its target; applyBitmap reads currentIndex from it.
     */
    public final UiRunnable callback;

    public final int mode;

    public BitmapCallback(int mode, UiRunnable callback) {
        this.mode = mode;
        this.callback = callback;
    }

    public final void applyBitmap(Bitmap bitmap) {
        switch (mode) {
            case 0:
                VideoTypeAutoCutPhotoActivity autoCutActivity = (VideoTypeAutoCutPhotoActivity) callback.target;
                // Either screen keys the bitmap by its currentIndex.
                EditorState.bitmaps.set(autoCutActivity.currentIndex, bitmap);
                break;

            default:
                EditorState.bitmaps.set(((VideoTypeCropFaceActivity) callback.target).currentIndex, bitmap);
                break;
        }

    }

    @Override
    public final boolean onLoadFailed(GlideException errors, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false lets Glide carry on with its normal failure handling, and nothing is
        // stored.
        return false;
    }

    @Override
    public final boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean flag) {
        switch (mode) {
            case 0:
                applyBitmap(resource);
                break;

            default:
                applyBitmap(resource);
                break;
        }
        return false;
    }
}
