/*
 * Hides a placeholder, shows the ad container once the banner loads, and stores the loaded AdView
 * in AdViewCache under key 0. The other callbacks only log or defer to the base AdListener. On a
 * failed load nothing is hidden, so the placeholder stays visible.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public final class BannerAdListener extends AdListener {
    public final AdView adView;
    public final LinearLayout placeholderView;
    public final LinearLayout adContainer;


    public BannerAdListener(AdView adView, LinearLayout placeholderView, LinearLayout adContainer) {
        this.adView = adView;
        this.placeholderView = placeholderView;
        this.adContainer = adContainer;

    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        Log.d("Admob_ads_check", "Banner---onAdFailedToLoad: clicks");
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Log.d("Admob_ads_check", "Banner---onAdFailedToLoad: " + loadAdError);

    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();

    }

    /**
     * Every successful load overwrites key 0, so the cache keeps only the most recent banner,
     * whichever screen loaded it.
     */
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // When Ad load,  add view into cache
        AdViewCache.adViews.put(0, adView);

        // When Ad load, show BannerAd
        placeholderView.setVisibility(View.GONE);
        // The placeholder is set GONE rather than INVISIBLE, so it gives up its layout space to
        // the container.
        adContainer.setVisibility(View.VISIBLE);

        Log.d("Admob_ads_check", "Banner---onAdLoad: ");
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();

    }
}
