package app.activity;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.RemoveAutoBackgroundActivity;

/**
 * Pairs the background-removal activity with the original photo, and receives the result of the
 * photo's segmentation. Both references are final and set only at construction.
 */
public final class ActivityBitmapPair implements OnSuccessListener<MLImageSegmentation>, OnFailureListener {
    public final RemoveAutoBackgroundActivity activity;
    public final Bitmap bitmap;

    public ActivityBitmapPair(RemoveAutoBackgroundActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    /**
     * The original photo becomes the mask that Restore paints back, and the cut-out foreground,
     * at the photo's size, becomes the bitmap the user edits.
     */
    @Override
    public void onSuccess(MLImageSegmentation segmentation) {
        this.activity.segmentMask = this.bitmap;
        this.activity.sourceBitmap = Bitmap.createScaledBitmap(segmentation.getForeground(), this.bitmap.getWidth(), this.bitmap.getHeight(), true);
        this.activity.onSegmentationFinished();
    }

    /**
     * Without a cut-out the whole photo is edited by hand. onSegmentationFinished still closes the
     * progress dialog.
     */
    @Override
    public void onFailure(Exception e) {
        this.activity.segmentMask = this.bitmap;
        this.activity.sourceBitmap = this.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.activity.onSegmentationFinished();
    }
}
