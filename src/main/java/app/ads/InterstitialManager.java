package app.ads;

import android.app.Activity;

import handlers.ResultHandler;

/**
 * The ad-consent step that comes before ads are loaded. The app asks for no consent, so the
 * handler is called at once, on the caller's thread, with nothing to report. It must always call
 * back: the splash and every "Showing Ads..." dialog wait for it.
 */
public final class InterstitialManager {
    public static InterstitialManager instance;

    public InterstitialManager(Activity activity) {
    }

    public void execute(ResultHandler handler) {
        handler.dispatch();
    }
}
