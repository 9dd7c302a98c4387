package app.storage;

import com.google.android.gms.ads.internal.zzs;
import com.google.android.gms.internal.ads.zzash;
import com.google.android.gms.internal.ads.zzasi;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Runs one of two jobs chosen by kind: 0 flushes the DiskCache journal and rebuilds it when
 * needed, any other value builds signals from a zzs target.
 */
public final class CommitOrLoadCallable implements Callable
{
	public final int kind;

	public final Object target;

	public CommitOrLoadCallable(Object obj, int i) {
		kind = i;
		target = obj;
	}

	@Override
	public final Object call() throws IOException {
		switch (kind) {
			case 0: {
				DiskCache diskCache = (DiskCache) target;
				synchronized (diskCache) {
					// With no journal there is nothing to flush, so the job ends here.
					if (((DiskCache) target).journal == null) {
						return null;
					}
					( (DiskCache) target).flush();
					if (((DiskCache) target).needsCompaction()) {
						((DiskCache) target).rebuildJournal();
						((DiskCache) target).redundantOpCount = 0;
						return null;
					}
					return null;
				}
			}
			default: {
				zzs service = (zzs) target;
				zzash signals = zzash.zzt(service.a.zza, service.d, false);
				return new zzasi(signals);
			}
		}
	}
}
