/*
 * Receives the result of loading the splash interstitial. Code 0 marks the first attempt, and a
 * load failure there starts one more load with code 1. A failure of that second attempt calls
 * routeByPermissions, so the splash continues without an ad. Whichever attempt loads, showAd
 * displays the interstitial over the splash and attaches an InterstitialFullScreenCallback with
 * code 3 or 4 matching the attempt.
 */
package app.activity;

import app.ads.InterstitialFullScreenCallback;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActivityFirstSplashScreen;
import com.teldelin.reface.star.mv.maker.funnyface.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

// Splash interstitial load callback: 0 retries once on failure, 1 continues without an ad.
public final class SplashAdLoadCallback extends InterstitialAdLoadCallback {
    public final int action;
    public final ActivityFirstSplashScreen splashScreen;

    public SplashAdLoadCallback(ActivityFirstSplashScreen s, int action) {
        super();
        this.splashScreen = s;
        this.action = action;
    }

    public final void showAd(InterstitialAd mInterstitialAd) {
        switch (action) {
            case 0: {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(splashScreen);
                }
                // The full-screen callback is attached after show() and receives this callback
                // with code 3 for a first-attempt ad.
                mInterstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(this, 3));
                break;
            }
            default: {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(splashScreen);
                }
                mInterstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(this, 4));
                break;
            }
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd mInterstitialAd) {
        // Both branches behave the same; the attempt only matters inside showAd.
        switch (action) {
            case 0: {
                showAd(mInterstitialAd);
                break;
            }
            default: {
                showAd(mInterstitialAd);
                break;
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (action) {
            case 0: {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(splashScreen, splashScreen.getString(R.string.admob_interstitial_splash), adRequest,
                        new SplashAdLoadCallback(splashScreen, 1));
                break;
            }
            default: {
                splashScreen.routeByPermissions();
                break;
            }
        }
    }
}
