/*
 * Returns a throwable's stack trace as text through Android's Log class.
 */
package app.trace;

public abstract class StackTraceFormatter {
	public static final int DEFAULT_FLAGS = 0;

	public static String format(final Throwable throwable) {
		return android.util.Log.getStackTraceString(throwable);
	}
}
