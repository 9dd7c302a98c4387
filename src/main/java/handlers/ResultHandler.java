package handlers;

import android.app.Activity;

import app.ads.InterstitialLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActivityFirstSplashScreen;
import com.teldelin.reface.star.mv.maker.funnyface.R;

/**
 * Runs once the ad-consent step is done. Kind 1 (InterstitialAdHelper.showAd, "Showing Ads..." is
 * up) loads the interstitial that variant 0 of InterstitialLoadCallback shows; kind 3 lets the
 * splash start the ads and route on.
 */
public final class ResultHandler {
    public final Activity activity;
    public final int kind;

    public ResultHandler(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void dispatch() {
        switch (this.kind) {
            case 1:
                InterstitialAd.load(this.activity, this.activity.getString(R.string.Admob_Interstitial_Ads),
                        new AdRequest.Builder().build(), new InterstitialLoadCallback(this.activity, 0));
                break;
            case 3:
                ((ActivityFirstSplashScreen) this.activity).initAds();
                break;
            default:
                break;
        }
    }
}
