package app.storage;

import com.bumptech.glide.k_2;

import java.io.File;

/**
 * Holds the files of one cache key. Index i of lengths, cleanFiles and dirtyFiles always refers to
 * the same value.
 */
public final class CacheEntry
{
	public final File[] dirtyFiles;
	public final DiskCache owner;
	public final String key;
	public final long[] lengths;
	public final File[] cleanFiles;
	public long sequenceNumber;
	public k_2 currentEditor;
	public boolean readable;

	public CacheEntry(DiskCache diskCache, String key) {
		owner = diskCache;
		this.key = key;

		final int valueCount = diskCache.valueCount;
		this.lengths = new long[valueCount];
		this.cleanFiles = new File[valueCount];
		this.dirtyFiles = new File[valueCount];

		// Clean files are named "key.i", dirty files "key.i.tmp".
		StringBuilder sb = new StringBuilder(key);
		sb.append('.');
		// truncateTo is the length of "key." so each pass starts again from there. For example,
		// key "abc" gives "abc.0" and "abc.0.tmp", then "abc.1" and "abc.1.tmp".
		int truncateTo = sb.length();
		for (int i = 0; i < diskCache.valueCount; i++) {
			sb.append(i);
			this.cleanFiles[i] = new File(diskCache.directory, sb.toString());
			sb.append(".tmp");
			this.dirtyFiles[i] = new File(diskCache.directory, sb.toString());
			sb.setLength(truncateTo);
		}
	}

	/**
	 * Returns the lengths of all files in this entry, each preceded by a space.
	 */
	public final String joinLengths() {
		StringBuilder stringBuilder = new StringBuilder();
		for (long length : this.lengths) {
			stringBuilder.append(' ').append(length);
		}
		return stringBuilder.toString();
	}
}
