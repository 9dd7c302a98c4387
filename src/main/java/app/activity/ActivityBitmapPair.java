package app.activity;

import android.graphics.Bitmap;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.RemoveAutoBackgroundActivity;

/**
 * Pairs the background-removal activity with a bitmap. Both references are final and set only at
 * construction.
 */
public final class ActivityBitmapPair {
    public final RemoveAutoBackgroundActivity activity;
    public final Bitmap bitmap;

    public ActivityBitmapPair(RemoveAutoBackgroundActivity removeAutoBackgroundActivity, Bitmap bitmap2) {
        this.activity = removeAutoBackgroundActivity;
        this.bitmap = bitmap2;
    }
}
