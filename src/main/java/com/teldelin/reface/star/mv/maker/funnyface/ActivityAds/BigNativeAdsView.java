/*
 * Shows a full-size native ad taken from the shared static NativeAdLoader.nativeAd slot, if one
 * has been loaded. The constructor inflates a separate NativeAdView, registers each asset view on
 * it, and fills each view from the ad, hiding any view whose asset is null. It then binds the ad
 * and swaps the view into the template container. With no ad, both holders stay hidden. In either
 * case, if NativeAdLoader.nativeAdReady is set, it clears the flag and asks the loader for another
 * ad.
 */
package com.teldelin.reface.star.mv.maker.funnyface.ActivityAds;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.teldelin.reface.star.mv.maker.funnyface.R;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.VideoEndListener;
import app.ads.NativeAdLoader;

public class BigNativeAdsView extends LinearLayout {

    public BigNativeAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        LinearLayout inflate = (LinearLayout) layoutInflater.inflate(R.layout.ads_native_full, this);
        LinearLayout nativeAdsContainer = inflate.findViewById(R.id.ads_template);
        LinearLayout adsLoading = inflate.findViewById(R.id.ads_loading);
        // The loading holder is hidden on every path; only the template container can become
        // visible.
        adsLoading.setVisibility(View.GONE);

        if (NativeAdLoader.nativeAd != null) {
            // Inflated with a null parent, it is attached to the container only at the end, after
            // all assets are set.
            NativeAdView myNative = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ads_native_load, null);
            adsLoading.setVisibility(View.GONE);
            nativeAdsContainer.setVisibility(View.VISIBLE);
            NativeAd nativeAd = NativeAdLoader.nativeAd;
            // Every asset view has to be registered on the NativeAdView before setNativeAd, so the
            // SDK knows which view holds which asset.
            myNative.setMediaView((MediaView) myNative.findViewById(R.id.media_view));
            myNative.setHeadlineView(myNative.findViewById(R.id.primary));
            myNative.setBodyView(myNative.findViewById(R.id.body));
            myNative.setCallToActionView(myNative.findViewById(R.id.cta));
            myNative.setIconView(myNative.findViewById(R.id.icon));
            myNative.setPriceView(myNative.findViewById(R.id.price));
            myNative.setStarRatingView(myNative.findViewById(R.id.rating_bar));
            myNative.setStoreView(myNative.findViewById(R.id.store));
            myNative.setAdvertiserView(myNative.findViewById(R.id.advertiser));

            ((TextView) myNative.getHeadlineView()).setText(nativeAd.getHeadline());
            // Null assets are hidden. Most use INVISIBLE, which keeps their space in the layout,
            // but the icon uses GONE, which collapses it. The headline is set above without a null
            // check.
            if (nativeAd.getBody() == null) {
                myNative.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                myNative.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) myNative.getBodyView()).setText(nativeAd.getBody());
            }
            if (nativeAd.getCallToAction() == null) {
                myNative.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                myNative.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) myNative.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
            if (nativeAd.getIcon() == null) {
                myNative.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) myNative.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                myNative.getIconView().setVisibility(View.VISIBLE);
            }
            if (nativeAd.getPrice() == null) {
                myNative.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                myNative.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) myNative.getPriceView()).setText(nativeAd.getPrice());
            }
            if (nativeAd.getStore() == null) {
                myNative.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                myNative.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) myNative.getStoreView()).setText(nativeAd.getStore());
            }
            // The star rating is a Double, and floatValue converts it for the RatingBar.
            if (nativeAd.getStarRating() == null) {
                myNative.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) myNative.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                myNative.getStarRatingView().setVisibility(View.VISIBLE);
            }
            if (nativeAd.getAdvertiser() == null) {
                myNative.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) myNative.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                myNative.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // Runs after every asset view is filled in, binding the ad to this view.
            myNative.setNativeAd(nativeAd);
            VideoController videoController = nativeAd.getMediaContent().getVideoController();
            // Video lifecycle callbacks are attached only when the ad actually carries video.
            if (videoController.hasVideoContent()) {
                videoController.setVideoLifecycleCallbacks(new VideoEndListener());
            }
            Log.e("NativeFull_Show", "admob Native ad show : ");
            // Clears whatever the template layout put in the container before the ad view is
            // added.
            nativeAdsContainer.removeAllViews();
            nativeAdsContainer.addView(myNative);
        } else {
            adsLoading.setVisibility(View.GONE);
            nativeAdsContainer.setVisibility(View.GONE);
        }
        // Runs whether or not an ad was shown. The flag is cleared before loadNativeAd, so a view
        // built right after this one sees it false unless the loader sets it again.
        if (NativeAdLoader.nativeAdReady) {
            NativeAdLoader.nativeAdReady = false;
            NativeAdLoader.loadNativeAd(context);
        }
    }
}
