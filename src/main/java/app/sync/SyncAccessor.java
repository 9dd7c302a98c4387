/*
 * Reads a held value and tests whether a given value fits.
 */
package app.sync;

public interface SyncAccessor {
	Object getValue();

	boolean accepts(Object value);
}
