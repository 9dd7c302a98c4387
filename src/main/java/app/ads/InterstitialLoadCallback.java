package app.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final Activity activity;
    public final int variant;

    public InterstitialLoadCallback(Activity activity, int variant) {
        this.activity = activity;
        this.variant = variant;
    }

    /**
     * The variant is handed to the full-screen callback; any value other than 0 or 1 maps to
     * callback variant 2.
     */
    public void handleAdLoaded(InterstitialAd ad) {
        switch (variant) {
            case 0:
                // The ad was loaded successfully. Now you can show the ad.
                Log.i("interstitialAd==>", "onAdLoaded");
                // The dialog is dismissed before show so it does not stay over the ad.
                if (InterstitialAdHelper.progressDialog != null && InterstitialAdHelper.progressDialog.isShowing()) {
                    InterstitialAdHelper.progressDialog.dismiss();
                }
                ad.show(activity);

                // Set the callback to listen for events like dismissal, failure, etc.
                ad.setFullScreenContentCallback(new InterstitialFullScreenCallback(this, 0));
                break;
            case 1:
                // The ad was loaded successfully. Now you can show the ad.
                Log.i("interstitialAd==>", "onAdLoaded");
                if (InterstitialAdHelper.progressDialog != null && InterstitialAdHelper.progressDialog.isShowing()) {
                    InterstitialAdHelper.progressDialog.dismiss();
                }
                ad.show(activity);

                // Set the callback to listen for events like dismissal, failure, etc.
                ad.setFullScreenContentCallback(new InterstitialFullScreenCallback(this, 1));
                break;
            default:
                // The ad was loaded successfully. Now you can show the ad.
                Log.i("interstitialAd==>", "onAdLoaded");
                if (InterstitialAdHelper.progressDialog != null && InterstitialAdHelper.progressDialog.isShowing()) {
                    InterstitialAdHelper.progressDialog.dismiss();
                }
                ad.show(activity);

                // Set the callback to listen for events like dismissal, failure, etc.
                ad.setFullScreenContentCallback(new InterstitialFullScreenCallback(this, 2));
                break;
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // Every branch does the same thing.
        switch (variant) {
            case 0:
                handleAdLoaded(ad);
                break;
            case 1:
                handleAdLoaded(ad);
                break;
            default:
                handleAdLoaded(ad);
                break;
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (variant) {
            case 0:
                Log.i("interstitialAd==>", loadAdError.getMessage());
                // Variants 0 and 1 retry through loadAd, which uses variant 2, so the retry's own
                // failure does not trigger another retry.
                InterstitialAdHelper.loadAd(activity);
                break;
            case 1:
                Log.i("interstitialAd==>", loadAdError.getMessage());
                InterstitialAdHelper.loadAd(activity);
                break;
            // Variant 2 ends the flow on failure: it closes the dialog and notifies the listener
            // once.
            default:
                Log.i("interstitialAd==>", loadAdError.getMessage());

                if (InterstitialAdHelper.progressDialog != null && InterstitialAdHelper.progressDialog.isShowing()) {
                    InterstitialAdHelper.progressDialog.dismiss();
                }
                if (InterstitialAdHelper.adClosedListener != null) {
                    InterstitialAdHelper.adClosedListener.onAdClosed(); // Callback notify karein
                    InterstitialAdHelper.adClosedListener = null; // Ek baar call hone ke baad clear karein
                }
                break;
        }
    }
}
