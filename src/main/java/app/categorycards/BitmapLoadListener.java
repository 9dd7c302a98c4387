/*
 * Receives Glide bitmap results for a RecyclerView holder and moves the layout work onto the UI
 * thread. onResourceReady passes the bitmap to onBitmapLoaded, which computes height over width.
 * It then posts a sizing Runnable through the owning adapter's activity. With variant 0 the host
 * is cast to CreationAdapter and a BitmapScaleTask is posted; any other variant casts it to
 * CategoryAdapter and posts a CardLayoutTask.
 */
package app.categorycards;

import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class BitmapLoadListener implements RequestListener<Bitmap> {
    public final RecyclerView.Adapter host;
    public final RecyclerView.ViewHolder holder;
    public final int variant;


    public BitmapLoadListener(RecyclerView.Adapter host, RecyclerView.ViewHolder holder, int variant) {
        this.variant = variant;
        this.host = host;
        this.holder = holder;
    }

    @Override
    public final boolean onLoadFailed(GlideException error, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false lets Glide carry on with its usual failure handling for the target.
        return false;
    }

    public final void onBitmapLoaded(Bitmap bitmap) {
        // A 1080×1920 bitmap gives 1.78 and takes mode 0; a 1920×1080 bitmap gives 0.5625 and
        // takes mode 1.
        float ratio = (float) bitmap.getHeight() / bitmap.getWidth();

        switch(variant) {
            case 0:
                if (ratio >= 1.0F)
                    ((CreationAdapter)host).activity.runOnUiThread(new BitmapScaleTask(this, ratio, bitmap, 0));
                else
                    ((CreationAdapter)host).activity.runOnUiThread(new BitmapScaleTask(this, ratio, bitmap, 1));
                break;
            default:
                if (ratio >= 1.0F)
                    ((CategoryAdapter)host).activity.runOnUiThread(new CardLayoutTask(this, ratio, bitmap, 0));
                else
                    ((CategoryAdapter)host).activity.runOnUiThread(new CardLayoutTask(this, ratio, bitmap, 1));
        }

    }

    @Override
    public final boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        switch(variant) {
            case 0:
                this.onBitmapLoaded(resource);
                break;
            default:
                this.onBitmapLoaded(resource);
        }
        // Returning false lets Glide still deliver the bitmap to the target after this callback.
        return false;
    }
}
