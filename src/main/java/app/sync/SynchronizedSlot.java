/*
 * Bounded object pool that runs every acquire and release while holding the public lock field, so
 * threads can share one pool.
 */
package app.sync;

import androidx.core.util.Pools;

public final class SynchronizedSlot extends Pools.SimplePool<Object> {
	public final Object lock = new Object();

	public SynchronizedSlot(int maxPoolSize) {
		super(maxPoolSize);
	}

	@Override
	public final boolean release(Object value) {
		synchronized (lock) {
			return super.release(value);
		}
	}

	@Override
	public final Object acquire() {
		synchronized (lock) {
			return super.acquire();
		}
	}
}
