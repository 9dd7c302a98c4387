package com.teldelin.reface.star.mv.maker.funnyface;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): with the stand-in server up and the app pointed at it, Robolectric creates
 * GlobalAppData and the launcher activity from the manifest on a device with network, GLES 2 and the
 * media permissions granted, follows the screens the app opens by itself, and prints what the last one
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Host.serverUp();
        Host.networkUp();
        Host.glEs2();
        Host.grantMedia();
        Activity screen = Host.launch();
        for (Activity next = screen; next != null; next = Host.next(screen)) {
            screen = next;
            Host.run(5000);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : Host.texts(screen)) System.out.println("  " + text);
    }
}
