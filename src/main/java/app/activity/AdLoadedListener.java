/*
 * Receives each native ad loaded for MyVideoCreationActivity and appends it to the static
 * videoList. An ad that arrives while the activity is destroyed, finishing or recreating for a
 * configuration change is destroyed instead, so it is not kept.
 */
package app.activity;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.MyVideoCreationActivity;
import com.google.android.gms.ads.nativead.NativeAd;

public final class AdLoadedListener implements NativeAd.OnNativeAdLoadedListener
{
	public final MyVideoCreationActivity activity;

	public AdLoadedListener(final MyVideoCreationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onNativeAdLoaded(final NativeAd nativeAd) {
		if (this.activity.isDestroyed() || this.activity.isFinishing() || this.activity.isChangingConfigurations()) {
			nativeAd.destroy();
			return;
		}
		try {
			MyVideoCreationActivity.videoList.add(nativeAd);
			this.activity.adLoader.isLoading();
		}
		catch (Exception ex) {
		}
	}
}
