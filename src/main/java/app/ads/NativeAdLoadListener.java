/*
 * Stores each newly loaded native ad in NativeAdLoader's static field and marks it ready,
 * replacing any earlier ad.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Ad is ready
        NativeAdLoader.nativeAdReady = true;

        if (NativeAdLoader.nativeAd != null) {
            NativeAdLoader.nativeAd = null;
        }
        NativeAdLoader.nativeAd = nativeAd;

    }
}
