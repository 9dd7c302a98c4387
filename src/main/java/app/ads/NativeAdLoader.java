/*
 * Starts native ad loads and keeps the shared results: the latest ad, a ready flag, and loadStage
 * for retry control. NativeAdLoadListener fills nativeAd on success, and AdEventListener variant 0
 * handles failures.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.teldelin.reface.star.mv.maker.funnyface.R;

public  abstract class NativeAdLoader {
   public static boolean nativeAdReady = true;
    /**
     * 1 allows one retry after a failed load; AdEventListener sets it to 0 before retrying.
     */
    public static int loadStage = 1;
    public static NativeAd nativeAd;

    public static void loadNativeAd(Context context) {
        Log.d("AdmobNative_Full", "NativeFull11: ");
        String adUnitId = context.getResources().getString(R.string.Admob_Native_Ads);
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
        builder.forNativeAd(new NativeAdLoadListener());

        AdLoader adLoader = builder
                .withAdListener(new AdEventListener(context, 0))
                .build();

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        adLoader.loadAd(adRequest);

    }

}
