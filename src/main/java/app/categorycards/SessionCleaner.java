package app.categorycards;

import android.os.AsyncTask;

public final class SessionCleaner {
    /**
     * Stops the running encode, so that it no longer writes the output that was just deleted. A
     * cancelled task gets no onPostExecute. The editor state is kept for the screen below.
     */
    public static void clear() {
        AsyncTask task = TaskHolder.encodeTask;
        if (task != null) {
            task.cancel(true);
            TaskHolder.encodeTask = null;
        }
    }
}
