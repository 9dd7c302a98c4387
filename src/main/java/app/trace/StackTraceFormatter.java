package app.trace;

import androidx.fragment.app.k0_2;

import crash.report.ThrowableInfo;
import crash.report.TraceRenderer;

import java.util.Collections;
import java.util.IdentityHashMap;

public abstract class StackTraceFormatter {
	public static final int DEFAULT_FLAGS = 0;

	public static String format(final Throwable throwable) {
		// The set compares entries by reference rather than by equals, as IdentityHashMap does.
		return TraceRenderer.render(new ThrowableInfo(Collections.newSetFromMap(new IdentityHashMap<>()), throwable), "",
				false, false, TraceRenderer.defaultIndent, TraceRenderer.defaultPrefix, TraceRenderer.defaultSeparator,
				TraceRenderer.defaultCauseLabel, TraceRenderer.defaultSuppressedLabel);
	}

	static {
		// Runs once at class load, before the first format call reaches TraceRenderer.
		TraceRenderer.stackFormatter = new k0_2();
	}
}
