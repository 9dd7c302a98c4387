package app.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.PreviewVideoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.RemoveAutoBackgroundActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeAutoCutPhotoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeCropFaceActivity;

/**
 * One-step jobs posted by screens and their helpers; owner is the poster. Mode 17 runs on a worker
 * thread, every other mode on the main thread.
 */
public final class ActivityRunnable implements Runnable {
    public final Object owner;
    public final int mode;

    public ActivityRunnable(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 10:
                // The app's settings page is open; the splash checks the permissions again on the
                // next start.
                ((PermissionDialogClickListener) this.owner).permissionActivity.finish();
                break;
            case 12:
                ((PreviewVideoActivity) this.owner).scrollView.fullScroll(View.FOCUS_DOWN);
                break;
            case 13: {
                // The upright photo is in sourceBitmap. The segmentation listener sets the mask and
                // the cut-out and calls onSegmentationFinished, which closes the progress dialog.
                RemoveAutoBackgroundActivity act = ((BitmapRotateTask) this.owner).activity;
                Bitmap original = act.sourceBitmap;
                if (act.segmentationAnalyzer == null) {
                    MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                            .setExact(true)
                            .setAnalyzerType(0)
                            .setScene(2)
                            .create();
                    act.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
                }
                ActivityBitmapPair pair = new ActivityBitmapPair(act, original);
                act.segmentationAnalyzer.asyncAnalyseFrame(MLFrame.fromBitmap(original))
                        .addOnSuccessListener(pair)
                        .addOnFailureListener(pair);
                break;
            }
            case 14: {
                // The adapter shows the static itemList; the load task fills loadedItems.
                SelectVideoCategoryActivity act = (SelectVideoCategoryActivity) this.owner;
                SelectVideoCategoryActivity.itemList.clear();
                SelectVideoCategoryActivity.itemList.addAll(act.loadedItems);
                if (act.categoryAdapter != null) {
                    act.categoryAdapter.notifyDataSetChanged();
                }
                break;
            }
            case 15:
                ((VideoTypeAutoCutPhotoActivity) this.owner).scrollView.fullScroll(View.FOCUS_DOWN);
                break;
            case 16:
                ((VideoTypeCropFaceActivity) this.owner).scrollViewRoot.fullScroll(View.FOCUS_DOWN);
                break;
            case 17:
                // The zoom screen reuses photo paths; clearing the disk cache must stay off the main
                // thread.
                Glide.get((Context) this.owner).clearDiskCache();
                break;
            case 18: {
                // The picked file is no image: its progress dialog closes and so does the screen.
                RemoveAutoBackgroundActivity act = ((BitmapRotateTask) this.owner).activity;
                act.progressDialog.dismiss();
                Toast.makeText(act, "Can't Select Photo!", Toast.LENGTH_SHORT).show();
                act.finish();
                break;
            }
            default:
                break;
        }
    }
}
