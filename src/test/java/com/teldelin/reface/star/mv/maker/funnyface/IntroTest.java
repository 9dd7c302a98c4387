/*
 * Drives the app's first-run screens under Robolectric through Host's helpers. One test launches
 * the launcher activity and hands its ad-load callback a fake interstitial twice. It checks that
 * dismissing the ad starts the intro on the first pass and ActPermission on the second. The other
 * test opens the intro directly and clicks through its pages: a page won't advance until the
 * checkbox is ticked, and the screen finishes only once the media permission result arrives.
 * Buttons are found by their exact text in a depth-first walk of the window.
 */
package com.teldelin.reface.star.mv.maker.funnyface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActPermission;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActivityFirstSplashScreen;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActivityIntroScreenSplash;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActivityMainScreenLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.activity.SplashAdLoadCallback;

/** The intro: joined to the splash's hand-on after its interstitial, and paged through to the main menu. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    /** An interstitial as the SDK hands one to the load callback when it has an ad (the stand-in never has). */
    static final class ShownAd extends InterstitialAd {
        /**
         * These fields record what the callback did with the ad, so the test can check where it
         * was shown and fire the dismissal itself.
         */
        Activity shownOn;
        FullScreenContentCallback callback;

        /**
         * Only records the activity, so nothing is displayed and dismissal happens only when the
         * test calls the saved callback.
         */
        @Override public void show(Activity activity) { shownOn = activity; }

        @Override public void setFullScreenContentCallback(FullScreenContentCallback c) { callback = c; }
    }

    @Test
    public void aClosedSplashAdOpensTheIntroOnTheFirstRunOnly() throws Exception {
        Activity splash = Host.launch();
        // Lets the splash's posted and delayed work run, then clears any starts it made so the
        // loop sees only starts caused by the ad.
        Host.run(5000);
        shadowOf(splash).clearNextStartedActivities();
        // Both passes use the same splash instance, so the second expected target reflects state
        // left by the first dismissal.
        for (String next : new String[] {ActivityIntroScreenSplash.class.getName(), ActPermission.class.getName()}) {
            ShownAd ad = new ShownAd();
            new SplashAdLoadCallback((ActivityFirstSplashScreen) splash, 0).onAdLoaded(ad);
            assertSame(splash, ad.shownOn);
            ad.callback.onAdDismissedFullScreenContent();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // start its own dismissal caused.
            assertEquals(next, shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theSlidesPassOnlyWithTheBoxTickedAndTheMediaGrantedThenOpenTheMainMenu() throws Exception {
        Activity intro = Host.open(new Intent(Host.app(), ActivityIntroScreenSplash.class));
        assertTrue(Host.texts(intro).contains("App Dance Face Video"));
        button(intro, "NEXT").performClick();
        // Gives the pager time to settle on page 1 before the next click.
        Host.run(1000);
        button(intro, "NEXT").performClick();
        // With the box unticked, NEXT on page 1 shows the error toast and the pager stays on page
        // 1.
        assertEquals(intro.getString(R.string.error_message), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ActivityIntroScreenSplash) intro).pager.getCurrentItem());

        ((CheckBox) intro.findViewById(R.id.checkBox)).setChecked(true);
        button(intro, "NEXT").performClick();
        Host.run(1000);
        assertEquals(2, ((ActivityIntroScreenSplash) intro).pager.getCurrentItem());
        assertTrue(Host.texts(intro).contains("Storage Permission Needed"));
        button(intro, "DONE").performClick();
        String[] asked = shadowOf(intro).getLastRequestedPermission().requestedPermissions;
        // All three media permissions are requested, and the activity keeps running while it waits
        // for the answer.
        assertEquals(3, asked.length);
        assertFalse(intro.isFinishing());

        Host.grantMedia();
        // Each result is 0, which is PERMISSION_GRANTED, so every requested permission is reported
        // as granted.
        intro.onRequestPermissionsResult(shadowOf(intro).getLastRequestedPermission().requestCode, asked,
                new int[] {0, 0, 0});
        assertTrue(intro.isFinishing());
        assertEquals(ActivityMainScreenLauncher.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    static Button button(Activity activity, String text) {
        Button found = find(activity.getWindow().getDecorView(), text);
        // The button's text is the failure message, and the button must be shown, not just present
        // in the tree.
        assertTrue(text, found != null && found.isShown());
        return found;
    }

    private static Button find(View view, String text) {
        // contentEquals matches the whole text, so a button labelled "NEXT!" would not match
        // "NEXT". The first match in depth-first order wins, even if it is hidden.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = find(((ViewGroup) view).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }
}
