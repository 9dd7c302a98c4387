package app.activity;

import android.graphics.Bitmap;

import app.imagecache.LoadError;
import app.imageload.ImageLoadListener;
import app.imagesource.DataSource;
import app.imagetarget.ImageTarget;
import app.render.EditorState;
import app.ui.UiRunnable;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeAutoCutPhotoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeCropFaceActivity;

/**
 * Stores a loaded bitmap in EditorState.bitmapCache. The callback must be a UiRunnable whose
 * target is the activity type for the mode, or the cast throws.
 */
public final class BitmapCallback implements ImageLoadListener {
    public final Runnable callback;

    public final int mode;

    public BitmapCallback(int mode, Runnable callback) {
        this.mode = mode;
        this.callback = callback;
    }

    public final void applyBitmap(Bitmap bitmap) {
        int mode = this.mode;
        Runnable callback = this.callback;
        switch (mode) {
            case 0:
                VideoTypeAutoCutPhotoActivity autoCutActivity = (VideoTypeAutoCutPhotoActivity) ((UiRunnable) callback).target;
                // The bitmap is keyed by counter in mode 0 and by thumbnailView otherwise.
                EditorState.bitmapCache.set(autoCutActivity.counter, bitmap);
                break;

            default:
                EditorState.bitmapCache.set(((VideoTypeCropFaceActivity) ((UiRunnable) callback).target).thumbnailView, bitmap);
                break;
        }

    }

    /**
     * On failure nothing is stored.
     */
    @Override
    public final void onLoadFailed(LoadError errors) {
    }

    /**
     * The load must produce a Bitmap; any other resource type throws on the cast.
     */
    @Override
    public final void onResourceReady(Object resource, Object model, ImageTarget target, DataSource dataSource, boolean flag) {
        switch (mode) {
            case 0:
                applyBitmap((Bitmap) resource);
                break;

            default:
                applyBitmap((Bitmap) resource);
                break;
        }

    }
}
