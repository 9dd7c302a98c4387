/*
 * Holds one AdListener whose behaviour is picked by variant. Variant 0 serves the native ad load
 * started by NativeAdLoader: it logs, clears the shared native ad on failure and retries at most
 * once, guarded by loadStage. Variants 1 and 2 resize the grid and list containers of one of two
 * gallery activities after a banner loads. They read the screen size from that activity's static
 * fields and cast context to it. Other variants, and callbacks a variant does not handle, go to
 * the base AdListener.
 */
package app.ads;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryAutoPhotoCropActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryFaceCropActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

public final class AdEventListener extends AdListener {

    /**
     * For variants 1 and 2 this must be the matching gallery activity, because onAdLoaded casts
     * it; any other context throws ClassCastException.
     */
    public final Context context;
    /**
     * Picks the switch branch in every callback; 0 is native, 1 and 2 are the two gallery screens.
     */
    public final int variant;


    public AdEventListener(Context context, int variant) {
        this.context = context;
        this.variant = variant;
    }

    @Override
    public void onAdClicked() {
        switch (variant) {
            case 0:
                Log.d("loadAdError", "loadAdError1==  ");
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                super.onAdClicked();
                break;
        }
    }

    @Override
    public void onAdClosed() {
        switch (variant) {
            case 1:
                break;
            case 2:
                break;
            default:
                super.onAdClosed();
                break;
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (variant) {
            case 0:
                Log.d("loadAdError", "loadAdError2==  " + loadAdError.getMessage());
                // Drops the previous ad so anything reading NativeAdLoader.nativeAd sees null
                // after a failure.
                if (NativeAdLoader.nativeAd != null) {
                    NativeAdLoader.nativeAd = null;
                }
                // loadStage starts at 1, so the first failure resets it to 0 and reloads; a second
                // failure finds 0 and does not retry.
                if (NativeAdLoader.loadStage == 1) {
                    // First ad failed, retry once
                    NativeAdLoader.loadStage = 0;
                    NativeAdLoader.loadNativeAd(context);

                }
                break;
            case 3:
                break;
            default:
                super.onAdFailedToLoad(loadAdError);
                break;
        }
    }

    @Override
    public void onAdLoaded() {
        switch (variant) {
            case 0:
                super.onAdLoaded();
                Log.d("loadAdError", "loadAdError3==  ");
                break;

            case 1:
                // Height is the screen height minus a top band of width*200/1440, minus 20% of the
                // height, minus a standard banner; for 1080x2340 at density 3 that is
                // 2340-150-468-150 = 1572 px.
                android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
                        GalleryAutoPhotoCropActivity.screenWidth,
                        GalleryAutoPhotoCropActivity.screenHeight
                                - (GalleryAutoPhotoCropActivity.screenWidth * 200 / 1440)
                                - ((int) (GalleryAutoPhotoCropActivity.screenHeight * 0.2))
                                - AdSize.BANNER.getHeightInPixels(context)


                );

                // Top-left gravity makes topMargin count from the top edge of the parent
                // FrameLayout.
                params.gravity = Gravity.TOP | Gravity.LEFT;

                int topMarginPx = (GalleryAutoPhotoCropActivity.screenWidth * 200) / 1440;

                // Add banner ad height
                int adHeight = ((GalleryAutoPhotoCropActivity) context).adSize.getHeightInPixels(context);

                // The margin adds the activity's own loaded adSize, not AdSize.BANNER, so it
                // follows whatever size that screen requested; for example 150 + 150 = 300 px.
                params.topMargin = topMarginPx + adHeight;

                // Apply param to gridContainer and listContainer
                ((GalleryAutoPhotoCropActivity) context).gridContainer.setLayoutParams(params);
                ((GalleryAutoPhotoCropActivity) context).listContainer.setLayoutParams(params);
                break;
            case 2:
                // Same layout as variant 1, but it reads sizes from GalleryFaceCropActivity and
                // casts context to it.
                android.widget.FrameLayout.LayoutParams params22 = new android.widget.FrameLayout.LayoutParams(
                        GalleryFaceCropActivity.screenWidth,
                        GalleryFaceCropActivity.screenHeight
                                - (GalleryFaceCropActivity.screenWidth * 200 / 1440)
                                - ((int) (GalleryFaceCropActivity.screenHeight * 0.2))
                                - AdSize.BANNER.getHeightInPixels(context)


                );

                params22.gravity = Gravity.TOP | Gravity.LEFT;

                int topMarginPx22 = (GalleryFaceCropActivity.screenWidth * 200) / 1440;

                // Add banner ad height
                int adHeight22 = ((GalleryFaceCropActivity) context).adSize.getHeightInPixels(context);

                params22.topMargin = topMarginPx22 + adHeight22;

                // Apply param to gridContainer and listContainer
                ((GalleryFaceCropActivity) context).gridContainer.setLayoutParams(params22);
                ((GalleryFaceCropActivity) context).listContainer.setLayoutParams(params22);

                break;

            default:
                super.onAdLoaded();
                break;
        }
    }

    @Override
    public void onAdOpened() {
        switch (variant) {
            case 1:
                break;
            case 2:
                break;
            default:
                super.onAdOpened();
                break;
        }
    }
}
