package ui;

import android.app.Activity;
import android.net.Uri;

import app.activity.BitmapCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads the cropped photo at uri as a bitmap for the slot the user tapped; BitmapCallback stores
 * it. Mode 17 is the auto-cut screen, mode 18 the crop-face screen; target is that activity. The
 * crop file may reuse a path, so the load skips both caches.
 */
public final class UiRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Uri uri;

    public UiRunnable(int mode, Object target, Uri uri) {
        this.mode = mode;
        this.target = target;
        this.uri = uri;
    }

    @Override
    public void run() {
        BitmapCallback callback = new BitmapCallback(this.mode == 17 ? 0 : 1, this);
        // submit() keeps the bitmap; preload() would hand it back to Glide's pool.
        Glide.with((Activity) this.target).asBitmap().load(this.uri)
                .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .listener(callback).submit();
    }
}
