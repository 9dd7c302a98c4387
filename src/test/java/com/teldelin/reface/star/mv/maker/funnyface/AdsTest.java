/*
 * Two Robolectric tests check how the main menu and InterstitialAdHelper behave when no ad fills.
 * One checks the menu's layout with the network up. The other calls showAd once offline and once
 * online and counts how often adClosedListener runs.
 */
package com.teldelin.reface.star.mv.maker.funnyface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActivityMainScreenLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ads.InterstitialAdHelper;
import app.ads.NativeAdLoader;

/** With the ads stand-in answering "no fill", screens lay out without ads and "show ad, then go on" goes on. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void theMainMenuShowsNoAdSpaceAndItsButtonsWhenNoneFills() throws Exception {
        // The network goes up before the menu is created, so the menu starts in its online state.
        Host.networkUp();
        Activity menu = Host.open(new Intent(Host.app(), ActivityMainScreenLauncher.class));
        // One simulated second lets the native ad request end before the layout is read.
        Host.run(1000);
        assertNull(NativeAdLoader.nativeAd);
        assertEquals(View.GONE, menu.findViewById(R.id.ads_template).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.ads_loading).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.linear_native_llline).getVisibility());
        // A height of 0 means the native container takes no room at all, not only that its
        // children are hidden.
        assertEquals(0, menu.findViewById(R.id.lineare_llnative).getHeight());
        assertTrue(Host.texts(menu).contains("Privacy Policy"));
    }

    @Test
    public void showAdCallsItsClosedListenerOnceOnlineAndOffline() throws Exception {
        // The network is not up yet, so this first showAd runs offline.
        Activity menu = Host.open(new Intent(Host.app(), ActivityMainScreenLauncher.class));
        int[] closed = {0};
        InterstitialAdHelper.adClosedListener = () -> closed[0]++;
        InterstitialAdHelper.showAd(menu);
        // Offline, the listener has already run once by the time showAd returns.
        assertEquals(1, closed[0]);

        Host.networkUp();
        InterstitialAdHelper.adClosedListener = () -> closed[0]++;
        InterstitialAdHelper.showAd(menu);
        // Online, showAd first shows a ProgressDialog, and it is the latest dialog shown.
        ProgressDialog showing = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(showing.isShowing());
        // The count is still 1, so the listener waits while the dialog is up.
        assertEquals(1, closed[0]);
        // After one simulated second with no fill, the dialog closes, the listener runs once, and
        // the helper resets adClosedListener to null.
        Host.run(1000);
        assertFalse(showing.isShowing());
        assertEquals(2, closed[0]);
        assertNull(InterstitialAdHelper.adClosedListener);
    }
}
