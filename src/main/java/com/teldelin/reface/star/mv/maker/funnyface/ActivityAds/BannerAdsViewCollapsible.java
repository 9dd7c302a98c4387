/*
 * Shows a collapsible, anchored adaptive banner ad inside a layout that is inflated into this
 * LinearLayout. The constructor hides the outer container and creates an AdView sized to the
 * screen width in dp. It puts the AdView in the loading holder, requests an ad with a collapsible
 * "bottom" extra, and hands both holders to a BannerAdListener, which receives the ad's load
 * callbacks.
 */
package com.teldelin.reface.star.mv.maker.funnyface.ActivityAds;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.teldelin.reface.star.mv.maker.funnyface.R;

import app.ads.BannerAdListener;
import app.ads.AdViewCache;

public class BannerAdsViewCollapsible extends LinearLayout
{
    public BannerAdsViewCollapsible(final Context context, final AttributeSet set) {
        super(context, set);
        final LinearLayout linearLayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.admob_bannerlayout, this);
        final LinearLayout adsContainerView = (LinearLayout)linearLayout.findViewById(R.id.linear_native_llline);
        final LinearLayout adsLoading = (LinearLayout)linearLayout.findViewById(R.id.lineare_llnative);

        // The container starts hidden; the listener created at the end receives this same view, so
        // any later change in visibility comes from there.
        adsContainerView.setVisibility(View.GONE);
        // The ad unit id is kept in the shared static AdViewCache.bannerAdUnitId field, so any other
        // view that sets it will replace it.
        AdViewCache.bannerAdUnitId = context.getResources().getString(R.string.Admob_Banner_Ads);

        final AdView adView = new AdView(context);
        adView.setAdUnitId(AdViewCache.bannerAdUnitId);
        Log.d("native_id", "" + AdViewCache.bannerAdUnitId);
        // Clears the holder so the new AdView is its only child.
        adsLoading.removeAllViews();

        final Display defaultDisplay = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
        final DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);
        // The adaptive size takes the width in dp, which is pixels divided by density: 1080 px at
        // density 2.75 gives 392.7, and the int cast truncates that to 392.
        final AdSize currentOrientationAnchoredAdaptiveBannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int)(outMetrics.widthPixels / outMetrics.density));
        adView.setAdSize(currentOrientationAnchoredAdaptiveBannerAdSize);
        adsLoading.addView(adView);
        final Bundle bundle = new Bundle();
        // This network extra is passed to the AdMob adapter and asks for the banner to be
        // collapsible, anchored at its bottom edge.
        bundle.putString("collapsible", "bottom");
        adView.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build());
        // The listener gets the AdView and both holder views, so the load outcome can update the
        // layout.
        adView.setAdListener(new BannerAdListener(adView, adsContainerView, adsLoading));
    }
}
