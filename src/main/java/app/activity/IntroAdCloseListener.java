package app.activity;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.ads.AdClosedListener;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActivityIntroScreenSplash;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActivityMainScreenLauncher;

// Fades the intro pages and opens the launcher once the ad is closed.
public final class IntroAdCloseListener implements ViewPager.PageTransformer,
        AdClosedListener {
    public final ActivityIntroScreenSplash activity;

    public IntroAdCloseListener(ActivityIntroScreenSplash activity) {
        this.activity = activity;
    }

    @Override
    public final void transformPage(View page, float position) {
        // The current page (position 0) is opaque and a page fades out as it moves a whole page
        // away to either side. For example, position 0.5 or -0.5 gives alpha 0.5.
        page.setAlpha(1.0f - Math.abs(position));
    }

    @Override
    public final void onAdClosed() {
        Intent i = new Intent(activity, ActivityMainScreenLauncher.class);
        activity.startActivity(i);
        // The intro finishes after the launcher starts, so back does not return to it.
        activity.finish();
    }
}
