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
        // Alpha equals the page position. For example, position 0.5 gives alpha 0.5 and position 0
        // makes the page invisible.
        page.setAlpha(position);
    }

    @Override
    public final void onAdClosed() {
        Intent i = new Intent(activity, ActivityMainScreenLauncher.class);
        activity.startActivity(i);
        // The intro finishes after the launcher starts, so back does not return to it.
        activity.finish();
    }
}
