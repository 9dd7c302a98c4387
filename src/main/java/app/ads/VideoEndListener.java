/*
 * Video lifecycle callback whose video-end handling only defers to the base class.
 */
package app.ads;

import com.google.android.gms.ads.VideoController;

public final class VideoEndListener extends VideoController.VideoLifecycleCallbacks {
     @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
