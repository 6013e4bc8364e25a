/*
 * Provides a size-limited disk cache whose CacheRoot divides a root directory into 32 bucket
 * subdirectories named '0'..'9' and 'a'..'v'. Whole-cache file and byte totals live in atomic
 * counters that the buckets feed. Construction starts a background scan that loads each bucket's
 * filter and counters, and a finished scan reports a CacheInfo to registered listeners. A size
 * increase that leaves the total at or above the limit starts a low-priority trim thread. The trim
 * removes entries past the maximum age, or everything when no age is set, and then the older half
 * of the root's own entries if the total is still at least 90% of the limit.
 */
package com.bribelor.ttqg.base.cache.disk;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import com.bribelor.common.log.Logger;

public class DiskCache {
	private CacheRoot root;

	public DiskCache(String rootPath) {
		// 512 * 1024 * 1024 = 536,870,912 bytes and 7 days = 604,800,000 ms, with automatic
		// trimming on.
		this(rootPath, true, 512 * 1024 * 1024, 7L * 24 * 60 * 60 * 1000);
	}

	public DiskCache(String rootPath, boolean autoTrim, long limitSize, long maxAge) {
		// The trailing slash lets bucket names be appended directly to form their paths.
		if (!rootPath.endsWith("/"))
			rootPath += "/";
		root = new CacheRoot(rootPath, autoTrim, limitSize, maxAge);
	}

	public String getPath() {
		return root.getPath();
	}

	public long getSize() {
		return root.getSize();
	}

	public void clear() {
		// Deletes every file and resets the file count, byte total and per-bucket counters.
		root.clearAll(new Progress());
	}

	/**
	 * Maps 0..9 to '0'..'9' and 10..31 to 'a'..'v', for example 31 gives 'v'. base32Value reverses
	 * this.
	 */
	private static char toBase32Digit(int num) {
		char base;
		if (num < 10) {
			base = '0';
		} else {
			num -= 10;
			base = 'a';
		}
		return (char) (base + num);
	}

	private static class CacheRoot extends CacheDirectory {
		/**
		 * Non-null while a trim thread runs; the run sets it back to null at its end, so the next
		 * size increase can start another.
		 */
		TrimTask trimTask;
		Progress cancelSignal;
		/**
		 * The root's counters live in these atomics instead of the inherited fields, so bucket,
		 * scan and trim threads update them without locks.
		 */
		AtomicLong totalSize;
		AtomicInteger count;

		private ArrayList<CacheDirectory> buckets = null;
		List<CacheInfoListener> listeners;

		private boolean autoTrim;
		private long sizeLimit;
		private long maxAgeMs;
		private boolean scanned;

		public CacheRoot(String rootPath, boolean autoTrim, long sizeLimit, long maxAgeMs) {
			super(rootPath);
			this.autoTrim = autoTrim;
			this.sizeLimit = sizeLimit;
			this.maxAgeMs = maxAgeMs;
			this.totalSize = new AtomicLong();
			this.count = new AtomicInteger();
			buckets = new ArrayList<CacheDirectory>();
			for (int i = 0; i < 32; i++) {
				// Bucket i is named toBase32Digit(i) plus '/', so 0 gives "0/" and 31 gives "v/".
				buckets.add(new CacheDirectory(this, indexToPath(i) + "/"));
			}
			// The scan runs on its own thread, so the totals start at zero until it loads them.
			startScan();
		}

		protected void startScan() {
			Thread thread = new Thread(scanTask);
			thread.setPriority(Thread.NORM_PRIORITY - 1);
			thread.start();
		}

		// Rebuilds each bucket's name filter and counters from the stored ".size" file,
		// recounting the bucket when the stored values look stale
		Runnable scanTask = new Runnable() {
			@Override
			public void run() {
				scanned = false;
				boolean exists = getFile().exists();
				if (exists) {
					for (CacheDirectory bucket : buckets) {
						// The root has no name filter, so this comes down to whether the bucket
						// directory exists.
						if (bucket.isValid()) {
							String[] files = bucket.getFile().list();
							bucket.buildBloom(files);
							long[] fileMeta = readSizeMeta(bucket);
							if (files != null) {
								// The stored values are kept unless the listing differs by more
								// than 3 names or the stored size is not positive: stored 10 with
								// 15 names listed forces a recount, while 12 listed does not. The
								// listing includes '.size' itself.
								if (Math.abs(files.length - fileMeta[0]) > 3 || fileMeta[1] <= 0) {
									bucket.resetCounts();
									int fileCount = files.length;
									long totalSize = 0;
									String basePath = bucket.getPath();
									for (int i = 0; i < fileCount; i++) {
										// Sums File.length of each listed name; nested directories
										// are not walked.
										totalSize += new File(basePath, files[i]).length();
										files[i] = null;
									}
									fileMeta[0] = fileCount;
									fileMeta[1] = totalSize;
									bucket.restoreCounts(fileCount, totalSize);
								}
							} else {
								bucket.resetCounts();
								bucket.restoreCounts(0, 0);
							}
						} else {
							// A missing bucket gets an empty filter.
							bucket.buildBloom(null);
						}
					}
				}
				scanned = true;
				notifyListeners();
			}
		};

		@Override
		public int getFileCount() {
			return count.get();
		}

		@Override
		public long getSize() {
			return totalSize.get();
		}

		public void resetSize() {
			totalSize.set(0);
		}

		@Override
		protected void resetCounts() {
			count.set(0);
			totalSize.set(0);
		}

		@Override
		protected void addFileCount(int delta) {
			count.addAndGet(delta);
		}

		@Override
		protected void addSize(long delta) {
			// Only growth can start a trim: with a 512 MiB limit, a total of 511 MiB plus 2 MiB
			// reaches 513 MiB and starts one, while deletions never do.
			long size = totalSize.addAndGet(delta);
			if (size >= sizeLimit && delta >= 0) {
				maybeStartTrim();
			}
		}

		private void maybeStartTrim() {
			// With autoTrim off or a trim already running, nothing happens.
			if (autoTrim && trimTask == null) {
				cancelSignal = new Progress();
				trimTask = new TrimTask(cancelSignal, maxAgeMs, true);
				Thread thread = new Thread(trimTask);
				thread.setPriority(Thread.MIN_PRIORITY);
				thread.start();
			}
		}

		@Override
		public void clearAll(Progress control) {
			// setTarget keeps only the largest count, so this first call fixes the target unless
			// the totals grow during the clear.
			control.setTarget(getFileCount(), getSize());
			for (CacheDirectory bucket : buckets) {
				if (control.isCancelled())
					break;
				control.setTarget(getFileCount(), getSize());
				bucket.clearAll(control);
			}
			if (!control.isCancelled()) {
				control.setTarget(getFileCount(), getSize());
				CacheEntry[] bucketDirs = this.listEntries();
				if (bucketDirs != null) {
					// Root-level entries are removed too, except those for which isBucketDir
					// holds, meaning a directory with a two-character name.
					deleteEntries(bucketDirs, 0, bucketDirs.length, control, false, -1);
				}
				if (!control.isCancelled()) {
					// Counters are zeroed only after a pass that was not cancelled; otherwise the
					// per-file decrements already applied remain.
					this.dirty = false;
					resetCounts();
				}
			}
		}

		@Override
		public void clearOlderThan(Progress control, long oldest) {
			for (CacheDirectory bucket : buckets) {
				if (control.isCancelled())
					break;
				control.setTarget(getFileCount(), getSize());
				bucket.clearOlderThan(control, oldest);
			}
			if (!control.isCancelled()) {
				control.setTarget(getFileCount(), getSize());
				CacheEntry[] bucketDirs = this.listEntries();
				if (bucketDirs != null) {
					// Root-level entries older than the cutoff are removed the same way, again
					// sparing those for which isBucketDir holds.
					deleteEntries(bucketDirs, 0, bucketDirs.length, control, false, oldest);
				}
			}
		}

		private static String indexToPath(int index) {
			int indexLen = 32;
			String path = null;
			switch (indexLen) {
			case 32: {
				// With indexLen 32 each bucket gets one digit, for example index 10 gives "a".
				path = String.valueOf(toBase32Digit(index));
				break;
			}
			case 1024: {
				int depth = (index >> 5);
				if (depth > 0)
					path = String.valueOf(toBase32Digit(index >> 5)) + String.valueOf(toBase32Digit(index & 0x1f));
				else
					path = String.valueOf(toBase32Digit(index & 0x1f));
				break;
			}
			}
			return path;
		}

		protected class TrimTask implements Runnable {

			Progress control;
			long maxAgeMs;
			boolean trimPass;

			public TrimTask(Progress control, long maxAgeMs, boolean trimPass) {
				this.control = control;
				this.maxAgeMs = maxAgeMs;
				this.trimPass = trimPass;
			}

			@Override
			public void run() {
				control.markStart();
				try {
					if (this.maxAgeMs > 0) {
						clearOlderThan(control, System.currentTimeMillis() - this.maxAgeMs);
						// With the default limit the threshold is 536,870,912 * 9 / 10 =
						// 483,183,820 bytes. trimOldest is the inherited version applied to the
						// root's listing, so it deletes the older half of whatever sits directly
						// under the root, whole directories included.
						if (this.trimPass && getSize() >= sizeLimit * 9 / 10 && !control.isCancelled()) {
							trimOldest(control);
						}
					} else {
						clearAll(control);
					}
				} catch (Exception e) {
					// Failures are logged so that finish and the trimTask reset still run.
					Logger.logError(e);
				}
				control.finish();
				// Trim passes finish without notifying listeners.
				if (!trimPass) {
					notifyListeners();
				}
				trimTask = null;
			}
		}

		protected void notifyListeners() {
			if (this.listeners != null) {
				// Listeners are walked over a copy of the list, and all of them share one
				// snapshot.
				List<CacheInfoListener> list = new LinkedList<CacheInfoListener>();
				list.addAll(listeners);
				CacheInfo info = createInfo();
				for (CacheInfoListener listener : list) {
					listener.onCacheInfo(info);
				}
			}
		}

		private CacheInfo createInfo() {
			CacheInfo info = new CacheInfo();
			info.fileCount = this.getFileCount();
			info.totalSize = this.getSize();
			// Negative totals are reported as 0.
			info.fileCount = info.fileCount > 0 ? info.fileCount : 0;
			info.totalSize = info.totalSize > 0 ? info.totalSize : 0;
			info.path = this.getFile().getPath();
			return info;
		}

	}

}
