/*
 * Runs on the UI thread to size a CreationHolder card to a loaded bitmap's height-to-width ratio
 * and then show the bitmap. It reaches the ViewHolder through the BitmapLoadListener that posted
 * it. Both variants set the same sizes and hide the overlay; they differ only in the order of
 * those steps.
 */
package app.categorycards;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.MyVideoCreationActivity;

public final class BitmapScaleTask implements Runnable {
    public final int variant;
    /**
     * Bitmap height divided by width; each height below is the matching width times this.
     */
    public final float ratio;
    public final Bitmap bitmap;
    public final BitmapLoadListener holder;


    public BitmapScaleTask(BitmapLoadListener holder, float ratio, Bitmap bitmap, int variant) {
        this.variant = variant;
        this.ratio = ratio;
        this.bitmap = bitmap;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // With screenWidth 1080 and ratio 1.5, the container and frame become 1036×1555 and the
        // photo 1004×1506, which leaves about 16 px of frame on each side.
        switch(variant) {
            // The new centred params replace the photo's params from CreationAdapter, so its top
            // margin is dropped. The overlay goes INVISIBLE, so it still takes up its space.
            case 0:
                ((CreationHolder)(holder.holder)).overlay.setVisibility(View.INVISIBLE);
                ((CreationHolder)(holder.holder)).container.getLayoutParams().width = (int)((double)(MyVideoCreationActivity.screenWidth) * 0.96D);
                (((CreationHolder)(holder.holder)).container).getLayoutParams().height = (int)((double)(MyVideoCreationActivity.screenWidth) * 0.96D * ratio);
                (((CreationHolder)(holder.holder)).frame).setLayoutParams(new FrameLayout.LayoutParams((int)((double)(MyVideoCreationActivity.screenWidth) * 0.96D), (int)((double)(MyVideoCreationActivity.screenWidth) * 0.96D * ratio), Gravity.CENTER));
                (((CreationHolder)(holder.holder)).photo).setLayoutParams(new FrameLayout.LayoutParams((int)((double)(MyVideoCreationActivity.screenWidth) * 0.93D), (int)((double)(MyVideoCreationActivity.screenWidth) * 0.93D * ratio), Gravity.CENTER));
                ((CreationHolder)(holder.holder)).photo.setImageBitmap(bitmap);
                break;
            // Same steps as case 0, except the overlay is hidden after the resizing rather than
            // before it.
            default:
                ((CreationHolder)holder.holder).container.getLayoutParams().width = (int)((double)(MyVideoCreationActivity.screenWidth) * 0.96D);
                ((CreationHolder)((holder).holder)).container.getLayoutParams().height = (int)((double)(MyVideoCreationActivity.screenWidth) * 0.96D * ratio);
                (((CreationHolder)(holder.holder)).frame).setLayoutParams(new FrameLayout.LayoutParams((int)((double)(MyVideoCreationActivity.screenWidth) * 0.96D), (int)((double)(MyVideoCreationActivity.screenWidth) * 0.96D * ratio), Gravity.CENTER));
                (((CreationHolder)(holder.holder)).photo).setLayoutParams(new FrameLayout.LayoutParams((int)((double)(MyVideoCreationActivity.screenWidth) * 0.93D), (int)((double)(MyVideoCreationActivity.screenWidth) * 0.93D * ratio), Gravity.CENTER));
                ((CreationHolder)(holder.holder)).overlay.setVisibility(View.INVISIBLE);
                ((CreationHolder)(holder.holder)).photo.setImageBitmap(bitmap);
        }

    }
}
