package com.teldelin.reface.star.mv.maker.funnyface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActPermission;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActivityFirstSplashScreen;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActivityMainScreenLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher splash waits for the ads stand-in's answers, then routes by the media permissions. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static Class<?> routeFromSplash() throws Exception {
        Activity splash = Host.launch();
        assertTrue(splash instanceof ActivityFirstSplashScreen);
        Host.run(5000);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName().equals(ActPermission.class.getName())
                ? ActPermission.class : ActivityMainScreenLauncher.class;
    }

    @Test
    public void withMediaPermissionsTheSplashOpensTheMainMenu() throws Exception {
        Host.networkUp();
        Host.grantMedia();
        assertEquals(ActivityMainScreenLauncher.class, routeFromSplash());
    }

    @Test
    public void withoutThemItOpensThePermissionScreen() throws Exception {
        Host.networkUp();
        assertEquals(ActPermission.class, routeFromSplash());
    }

    @Test
    public void withoutNetworkItStillLeaves() throws Exception {
        Host.grantMedia();
        assertEquals(ActivityMainScreenLauncher.class, routeFromSplash());
    }
}
