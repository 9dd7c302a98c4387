/*
 * Continues the splash screen once the mobile ads SDK has finished initializing, for action 0
 * only. With a network connection it loads the splash interstitial and hands the outcome to a
 * SplashAdLoadCallback, which shows the ad or falls back. Without a connection it calls
 * routeByPermissions directly. After either branch it requests a native ad for the splash screen,
 * and any other action value does nothing.
 */
package app.activity;

import android.app.Activity;

import app.ads.NativeAdLoader;
import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActivityFirstSplashScreen;
import com.teldelin.reface.star.mv.maker.funnyface.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

// Mobile ads initialization listener; 0 continues the splash screen.
public final class AdInitializationListener implements OnInitializationCompleteListener {
    public final int action;
    public final Activity activity;

    public AdInitializationListener(Activity a, int action) {
        this.activity = a;
        this.action = action;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        switch (action) {
            case 0: {
                // Action 0 requires the activity to be an ActivityFirstSplashScreen; any other
                // Activity throws ClassCastException here.
                ActivityFirstSplashScreen splash = (ActivityFirstSplashScreen) activity;
                try {
                    if (GlobalAppData.isNetworkAvailable(splash.getApplicationContext())) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        InterstitialAd.load(splash, splash.getString(R.string.admob_interstitial_splash), adRequest,
                                new SplashAdLoadCallback(splash, 0));
                    } else {
                        splash.routeByPermissions();
                    }
                } catch (Exception e) {
                    // An exception from the network check or the ad load is rethrown unchecked,
                    // which also skips the native ad request below.
                    throw new RuntimeException(e);
                }
                NativeAdLoader.loadNativeAd(splash);
                break;
            }
            default: {
                break;
            }
        }
    }
}
