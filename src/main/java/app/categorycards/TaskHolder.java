package app.categorycards;

import android.os.AsyncTask;

/**
 * The running encode of a save screen, so that leaving the screen can stop it.
 */
public final class TaskHolder {
    public static AsyncTask encodeTask;
}
