/*
 * Models a cache directory that keeps its own file count and byte total, passes every change on to
 * its parent's counters, and saves both to a '.size' file inside it. Once the count has drifted
 * three or more files from the last saved value, a size change queues a save on a shared
 * background pool. A 512-byte name filter gives a quick existence check for long names. The
 * deletion methods walk listed entries and report to a Progress, which can stop them only after a
 * group of eight.
 */
package com.bribelor.ttqg.base.cache.disk;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.bribelor.common.log.Logger;

public class CacheDirectory extends CacheEntry {
	private static LinkedBlockingQueue<Runnable> workQueue;
	private static ThreadPoolExecutor executor;
	long size;
	int fileCount;
	/**
	 * File count when a save was last queued or the counts were restored; addSize compares
	 * fileCount against it.
	 */
	int lastCount;
	/**
	 * Set by any nonzero counter change and cleared when the counts are written out or fully
	 * cleared; writeSizeMeta writes only while it is set.
	 */
	boolean dirty;
	// One bit per name hash of the files in this directory, for quick existence checks
	byte[] bloom;
	static {
		workQueue = new LinkedBlockingQueue<Runnable>();
		// Because the queue is unbounded, the pool never starts more than its two core threads, so
		// the 5-thread maximum and 10-second keep-alive never apply.
		executor = new ThreadPoolExecutor(2, 5, 10, TimeUnit.SECONDS, workQueue);
	}

	/**
	 * Runs on the shared pool; writeSizeMeta does nothing unless the counters changed since the
	 * last write.
	 */
	Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			lastCount = getFileCount();
			writeSizeMeta(CacheDirectory.this);
		}
	};

	/**
	 * Inverse of toBase32Digit: 'a'..'v' give 10..31 and digits give 0..9. Other characters are not
	 * checked.
	 */
	protected static int base32Value(char digit) {
		if (digit >= 'a')
			return digit - 'a' + 10;
		return digit - '0';
	}

	public CacheDirectory(String rootPath) {
		this(null, rootPath);
	}

	public CacheDirectory(CacheDirectory parent, String name) {
		super(parent, name);
	}

	@Override
	public long getSize() {
		return this.size;
	}

	public int getFileCount() {
		return this.fileCount;
	}

	public boolean isDirty() {
		return this.dirty;
	}

	/**
	 * Returns null when the directory is missing or cannot be listed. Every entry is a plain
	 * CacheEntry, subdirectories included, so deleting one removes it recursively.
	 */
	public CacheEntry[] listEntries() {
		String[] names;
		CacheEntry[] entries = null;
		File dir = this.getFile();
		if (dir.exists() && (names = dir.list()) != null) {
			int length = names.length;
			entries = new CacheEntry[length];
			for (int i = 0; i < length; i++) {
				entries[i] = new CacheEntry(this, names[i]);
			}
		}
		return entries;
	}

	// Builds a 15-bit index from the 4th to 6th characters of the name
	private static int bitIndexOf(String name) {
		// Names of 16 characters or fewer get -1, and mightContain then answers true. For a longer
		// name whose 4th to 6th characters are "0a1", the index is 0*1024 + 10*32 + 1 = 321.
		if (name.length() > 16) {
			int index = base32Value(name.charAt(3));
			index <<= 5;
			index += base32Value(name.charAt(4));
			index <<= 5;
			index += base32Value(name.charAt(5));
			return index;
		}
		return -1;
	}

	protected boolean mightContain(CacheEntry cacheEntry) {
		boolean result = true;
		if (bloom != null) {
			int bitIndex = bitIndexOf(cacheEntry.getName());
			if (bitIndex >= 0) {
				int index = (bitIndex >> 3);
				// Only bits 0..4095 fit in the 512-byte array, so larger indexes skip the test and
				// the answer stays true. Index 321 checks byte 40 with mask 1 << 1 = 2.
				if (index >= 0 && index < 512) {
					int bitmask = (1 << (bitIndex & 7));
					result = (bloom[index] & bitmask) != 0;
				}
			}
		}
		return result;
	}

	protected static void setBloomBit(byte[] bloom, String name) {
		int bitIndex = bitIndexOf(name);
		if (bitIndex >= 0) {
			int bitmask = (1 << (bitIndex & 7));
			int i = (bitIndex >> 3);
			// Indexes past the 512-byte array are not recorded.
			if (i >= 0 && i < 512) {
				bloom[i] = (byte) (bitmask | bloom[i]);
			}
		}
	}

	/**
	 * Replaces the filter with a new one built only from the given names; null gives an empty
	 * filter, in which every long name whose bit fits tests absent.
	 */
	protected void buildBloom(String[] files) {
		byte[] bloom = new byte[512];
		if (files != null) {
			for (String file : files) {
				setBloomBit(bloom, file);
			}
		}
		this.bloom = bloom;
	}

	/**
	 * A directory object removes nothing itself; its files are removed through clearAll,
	 * clearOlderThan or trimOldest.
	 */
	@Override
	public void delete() {
	}

	// Progress is reported in groups of 8 entries
	protected void deleteEntries(CacheEntry[] entries, int from, int to, Progress control, boolean deleteBucketDirs, long oldest) {
		int remainCount = 0;
		long remainSize = 0;
		long totalSize = 0;
		int deleteCount = 0;
		int i = from;
		while (true) {
			if (i >= to) {
				remainCount = deleteCount;
				remainSize = totalSize;
				break;
			}
			if (entries[i] != null) {
				entries[i].ensureFile();
				// Entries are deleted when deleteBucketDirs is set or they are not bucket directories,
				// and they are older than the cutoff; a cutoff of 0 or less means no age test.
				if ((deleteBucketDirs || !entries[i].isBucketDir()) && (oldest <= 0 || entries[i].getLastModified() < oldest)) {
					long entrySize = entries[i].getSize();
					totalSize += entrySize;
					deleteCount++;
					entries[i].delete();
				}
				// Releases the slot so the listed array stops holding entries already handled.
				entries[i] = null;
				// Groups follow the absolute index, so a report goes out at each index ending in
				// binary 111 and always claims 8 entries, while the byte total counts only entries
				// actually deleted. Cancellation is checked only here, and a null slot at such an
				// index skips both.
				if ((i & 7) == 7) {
					control.addProgress(8, totalSize);
					if (control.isCancelled())
						break;
					deleteCount = 0;
					totalSize = 0;
				}
			}
			i++;
		}
		// After a normal end the tail past the last full group is reported: for 0 to 10 with all
		// entries deletable, index 7 reports 8 and this reports the 2 at indexes 8 and 9. A
		// cancelled run leaves remainCount at 0, so nothing more is reported.
		if ((remainCount & 7) > 0) {
			control.addProgress(remainCount & 7, remainSize);
		}
	}

	public void clearAll(Progress control) {
		CacheEntry[] cacheFiles = this.listEntries();
		if (cacheFiles != null) {
			this.deleteEntries(cacheFiles, 0, cacheFiles.length, control, true, -1);
		}
		if (!control.isCancelled()) {
			// Skipped after cancellation, so a partial clear keeps the counters as each deletion
			// reduced them and keeps the old filter.
			this.dirty = false;
			this.resetCounts();
			if (bloom != null) {
				Arrays.fill(bloom, 0, 512, (byte) 0);
			}
		}
	}

	public void clearOlderThan(Progress control, long oldest) {
		CacheEntry[] cacheFiles = this.listEntries();
		if (cacheFiles != null) {
			this.deleteEntries(cacheFiles, 0, cacheFiles.length, control, true, oldest);
		}
	}

	public void trimOldest(Progress trimProgress) {
		CacheEntry[] cacheFiles = this.listEntries();
		if (cacheFiles != null && !trimProgress.isCancelled()) {
			// compareTo orders by last-modified time, oldest first. With 9 entries, indexes 4..8
			// are dropped and the 4 oldest are deleted, so the middle entry of an odd count is
			// kept.
			Arrays.sort(cacheFiles);
			int i = cacheFiles.length >> 1;
			for (; i < cacheFiles.length; i++) {
				cacheFiles[i] = null;
			}
			i = cacheFiles.length >> 1;
			if (!trimProgress.isCancelled()) {
				deleteEntries(cacheFiles, 0, i, trimProgress, true, -1);
			}
		}
	}

	/**
	 * Subtracts through addFileCount and addSize so that the parent's totals fall by the same
	 * amounts; values that are not positive are left as they are.
	 */
	protected void resetCounts() {
		if (this.fileCount > 0) {
			this.addFileCount(-this.fileCount);
		}
		if (this.size > 0) {
			this.addSize(-this.size);
		}
	}

	protected void restoreCounts(int fileCount, long size) {
		// When the counts were reset beforehand, setting lastCount first stops the following
		// addSize from queuing a save for the restored count.
		this.lastCount = fileCount;
		if (fileCount > 0) {
			this.addFileCount(fileCount);
		}
		if (size > 0) {
			this.addSize(size);
		}
	}

	@Override
	protected void addFileCount(int count) {
		if (count != 0) {
			this.dirty = true;
			this.fileCount += count;
			super.addFileCount(count);
		}
	}

	@Override
	protected void addSize(long size) {
		if (size != 0) {
			this.dirty = true;
			this.size += size;
			super.addSize(size);
			// The drift check runs only on size changes. With lastCount 10, a change that finds
			// fileCount at 13 queues a save and moves lastCount to 13 at once, so later changes do
			// not queue it again.
			if (Math.abs(this.fileCount - this.lastCount) >= 3) {
				this.lastCount = this.getFileCount();
				try {
					executor.submit(this.refreshTask);
				} catch (Exception e) {
					Logger.logError(e);
				}
			}
		}

	}

	/**
	 * Reads an int count and then a long byte total, the layout writeSizeMeta writes. A missing or
	 * unreadable file, or either value zero or negative, yields 0 and 0. The values then replace
	 * the directory's counters, which also adjusts the parent's.
	 */
	protected static long[] readSizeMeta(CacheDirectory self) {
		long[] result = new long[2];
		String basePath = self.getPath();
		File sizeFile = new File(basePath, ".size");
		if (sizeFile.exists()) {
			DataInputStream in = null;
			try {
				in = new DataInputStream(new FileInputStream(sizeFile));
				result[0] = in.readInt();
				result[1] = in.readLong();
				in.close();
				in = null;
			} catch (IOException e) {
				Logger.logError(e);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						Logger.logError(e);
					}
				}
			}

		}
		if (result[0] <= 0 || result[1] <= 0) {
			result[1] = 0;
			result[0] = 0;
		}
		self.resetCounts();
		self.addFileCount((int) result[0]);
		self.addSize(result[1]);
		return result;
	}

	protected static void writeSizeMeta(CacheDirectory self) {
		if (self.isValid() && self.isDirty()) {
			// Cleared before writing, so a change made during the write marks the directory dirty
			// again.
			self.dirty = false;
			String basePath = self.getPath();
			File sizeFile = new File(basePath, ".size");
			DataOutputStream out = null;
			FileOutputStream fs = null;
			// A newly created '.size' counts as one more file here and in the parent; its bytes
			// are not added.
			if (!sizeFile.exists()) {
				self.addFileCount(1);
			}
			try {
				fs = new FileOutputStream(sizeFile);
				out = new DataOutputStream(fs);
				out.writeInt(self.getFileCount());
				out.writeLong(self.getSize());
			} catch (IOException e) {
				Logger.logError(e);
			} finally {
				try {
					if (fs != null)
						fs.close();
					if (out != null)
						out.close();
				} catch (Exception e) {
					Logger.logError(e);
				}
			}
		}
	}

}
