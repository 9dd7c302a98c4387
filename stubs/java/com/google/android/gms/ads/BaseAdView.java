// Stand-in for the Google Mobile Ads SDK: a banner view that never gets an ad. It has no
// children, so it measures 0x0 under wrap_content; loadAd answers "no fill" on the main looper
// to the listener set at delivery time.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                // A destroy() after this load was asked for drops its answer.
                if (destroyed || adListener == null) {
                    return;
                }
                adListener.onAdFailedToLoad(NoFill.error());
            }
        });
    }

    /** Nothing is shown, so there is nothing to pause. */
    public void pause() {
    }

    /** Nothing is shown, so there is nothing to resume. */
    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }
}
