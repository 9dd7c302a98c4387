package app.ads;

import android.util.Log;

import app.activity.SplashAdLoadCallback;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActivityFirstSplashScreen;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.teldelin.reface.star.mv.maker.funnyface.R;

public final class InterstitialFullScreenCallback extends FullScreenContentCallback {

    public final int variant;
    public final InterstitialAdLoadCallback loadCallback;

    public InterstitialFullScreenCallback(InterstitialAdLoadCallback loadCallback, int variant) {
        this.loadCallback = loadCallback;
        this.variant = variant;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Variants 0 to 2 close the dialog and notify the listener; 3 and any other value move the
        // splash screen on.
        switch (variant) {
            case 0:
                // Code to be executed when the interstitial ad is closed.
                Log.d("interstitialAd==>", "The ad was dismissed.");
                if (InterstitialAdHelper.progressDialog != null && InterstitialAdHelper.progressDialog.isShowing()) {
                    InterstitialAdHelper.progressDialog.dismiss();
                }
                // The listener is cleared after one call, so it fires at most once for each
                // listener that is set.
                if (InterstitialAdHelper.adClosedListener != null) {
                    InterstitialAdHelper.adClosedListener.onAdClosed(); // Callback notify karein
                    InterstitialAdHelper.adClosedListener = null; // Ek baar call hone ke baad clear karein
                }

                break;
            case 1:
                // Code to be executed when the interstitial ad is closed.
                Log.d("interstitialAd==>", "The ad was dismissed.");
                if (InterstitialAdHelper.progressDialog != null && InterstitialAdHelper.progressDialog.isShowing()) {
                    InterstitialAdHelper.progressDialog.dismiss();
                }
                if (InterstitialAdHelper.adClosedListener != null) {
                    InterstitialAdHelper.adClosedListener.onAdClosed(); // Callback notify karein
                    InterstitialAdHelper.adClosedListener = null; // Ek baar call hone ke baad clear karein
                }

                break;
            case 2:
                // Code to be executed when the interstitial ad is closed.
                Log.d("interstitialAd==>", "The ad was dismissed.");
                if (InterstitialAdHelper.progressDialog != null && InterstitialAdHelper.progressDialog.isShowing()) {
                    InterstitialAdHelper.progressDialog.dismiss();
                }
                if (InterstitialAdHelper.adClosedListener != null) {
                    InterstitialAdHelper.adClosedListener.onAdClosed(); // Callback notify karein
                    InterstitialAdHelper.adClosedListener = null; // Ek baar call hone ke baad clear karein
                }

                break;
            case 3: {
                // Requires loadCallback to be a SplashAdLoadCallback; any other type throws
                // ClassCastException here.
                ActivityFirstSplashScreen splashScreen = ((SplashAdLoadCallback) loadCallback).splashScreen;
                splashScreen.goToNextScreen();
                break;
            }
            default: {
                // Screen par jao
                ActivityFirstSplashScreen splashScreen = ((SplashAdLoadCallback) loadCallback).splashScreen;
                splashScreen.goToNextScreen();
                break;
            }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (variant) {
            case 0:
                // Code to be executed when the interstitial ad failed to show.
                Log.d("interstitialAd==>", "The ad failed to show.");
                // Variants 0 and 1 require an InterstitialLoadCallback and start a fresh load,
                // which uses variant 2.
                InterstitialAdHelper.loadAd(((InterstitialLoadCallback) loadCallback).activity);
                break;
            case 1:
                // Code to be executed when the interstitial ad failed to show.
                Log.d("interstitialAd==>", "The ad failed to show.");
                InterstitialAdHelper.loadAd(((InterstitialLoadCallback) loadCallback).activity);
                break;
            case 2:
                // Code to be executed when the interstitial ad failed to show.
                Log.d("interstitialAd==>", "The ad failed to show.");

                // Variant 2 treats a show failure like a dismissal, so the caller waiting on the
                // listener still continues.
                if (InterstitialAdHelper.progressDialog != null && InterstitialAdHelper.progressDialog.isShowing()) {
                    InterstitialAdHelper.progressDialog.dismiss();
                }
                if (InterstitialAdHelper.adClosedListener != null) {
                    InterstitialAdHelper.adClosedListener.onAdClosed(); // Callback notify karein
                    InterstitialAdHelper.adClosedListener = null; // Ek baar call hone ke baad clear karein
                }
                break;
            case 3: {
                ActivityFirstSplashScreen splashScreen = ((SplashAdLoadCallback) loadCallback).splashScreen;

                // Load the splash interstitial again
                AdRequest backupRequest = new AdRequest.Builder().build();
                // The retry load uses a new SplashAdLoadCallback with variant 1, not the variant
                // that just failed.
                InterstitialAd.load(splashScreen, splashScreen.getString(R.string.Admob_Interstitial_Ads), backupRequest,
                        new SplashAdLoadCallback(splashScreen, 1));
                break;
            }

            default: {
                // Screen par jao
                ActivityFirstSplashScreen splashScreen = ((SplashAdLoadCallback) loadCallback).splashScreen;
                splashScreen.goToNextScreen();
                break;
            }
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Only variants 0 to 2 log the show event; others do nothing.
        switch (variant) {
            case 0:
                // Code to be executed when the interstitial ad is shown.
                Log.d("interstitialAd==>", "The ad was shown.");
                break;
            case 1:
                // Code to be executed when the interstitial ad is shown.
                Log.d("interstitialAd==>", "The ad was shown.");
                break;
            case 2:
                // Code to be executed when the interstitial ad is shown.
                Log.d("interstitialAd==>", "The ad was shown.");
                break;
            default:
                break;
        }
    }
}
