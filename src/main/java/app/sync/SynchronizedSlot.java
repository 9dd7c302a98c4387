package app.sync;

import slot.BaseSlot;

/**
 * Both overrides hold the public lock, so outside code holding that lock excludes both calls.
 */
public final class SynchronizedSlot extends BaseSlot {
	public final Object lock = new Object();

	public SynchronizedSlot(int requestCode) {
		super(requestCode, 1);
	}

	@Override
	public final boolean accepts(Object value) {
		synchronized (lock) {
			return super.accepts(value);
		}
	}

	@Override
	public final Object getValue() {
		synchronized (lock) {
			return super.getValue();
		}
	}
}
