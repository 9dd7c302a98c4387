/*
 * Robolectric tests of the launcher path. Host.launch starts the splash activity, Host.run(5000)
 * lets its delayed work run, and routeFromSplash reads where the splash went. With the media
 * permissions granted it opens the main menu, and without them the permission screen. It also
 * leaves when Host.networkUp was not called. The last test checks the logo's animation and the
 * title view's letter-by-letter writing, read by drawing the view on a Canvas that records
 * drawText calls.
 */
package com.teldelin.reface.star.mv.maker.funnyface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActPermission;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActivityFirstSplashScreen;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActivityMainScreenLauncher;
import com.teldelin.reface.star.mv.maker.funnyface.PhotoBipmapLoading.SplashScreenTextAnim;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher splash waits for the ads stand-in's answers, then routes by the media permissions. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Fails unless the splash is finishing after 5 s. Returns ActPermission when the splash
     * started it, and the main menu class for any other target.
     */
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

    @Test
    public void theSplashSpinsItsLogoAndWritesItsTitleLetterByLetter() throws Exception {
        Host.networkUp();
        Activity splash = Host.launch();
        assertNotNull(splash.findViewById(R.id.iv_first_splash).getAnimation());
        SplashScreenTextAnim title = splash.findViewById(R.id.txt_app_name);
        // By the time the launch returns the title is written whole; animateText starts it over.
        assertEquals("APP DANCE FACE", written(title));
        // animateText clears the drawn text and then adds letters over time. After 80 ms "APP D",
        // five characters, is drawn, and a second later the whole title.
        title.animateText();
        assertEquals("", written(title));
        Host.run(80);
        assertEquals("APP D", written(title));
        Host.run(1000);
        assertEquals("APP DANCE FACE", written(title));
    }

    /** The part of the title that the view draws now. */
    private static String written(SplashScreenTextAnim title) {
        // Only the drawText overload taking a String with start and end is overridden, so text
        // drawn through other overloads is not collected.
        StringBuilder text = new StringBuilder();
        title.draw(new Canvas() {
            @Override
            public void drawText(String s, int start, int end, float x, float y, Paint paint) {
                text.append(s, start, end);
            }
        });
        return text.toString();
    }
}
