package app.holder;

import android.app.Activity;

/**
 * Carries a save screen for cases 3 and 6 of MediaPreparedListener and MediaCompletionListener.
 */
public final class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
