package app.ads;

/**
 * Told once when an interstitial flow ends: the ad was closed, failed, or never shown because the
 * device is offline. InterstitialAdHelper clears the listener after calling it.
 */
public interface AdClosedListener {
    void onAdClosed();
}
