/*
 * Routes cache calls to one of two lazily created DiskCache instances: the one on external storage
 * when it is available, otherwise one beside the app's files directory. Each public call checks
 * storage again, so clearing and size queries act on whichever cache is current at that moment.
 */
package com.bribelor.ttqg.base.cache;

import android.os.Environment;
import android.text.TextUtils;

import com.bribelor.ttqg.application.TtqgApplication;
import com.bribelor.ttqg.base.cache.disk.DiskCache;
import com.bribelor.ttqg.base.util.PhoneUtils;
import com.bribelor.ttqg.base.util.StorageUtils;

/**
 * 用于缓存管理
 */
public class CacheManager {
	private static String cacheDirSuffix = "/.test_cache";
	private static DiskCache externalCache;
	private static DiskCache internalCache;
	public static int expireSeconds = 120;

	/**
	 * Evaluated on every call, so both caches can end up created in one process if storage
	 * availability changes.
	 */
	private static DiskCache currentCache() {
		if (StorageUtils.isExternalStorageAvailable(TtqgApplication.getInstance()))
			return getExternalCache();
		else
			return getInternalCache();
	}

	private static synchronized DiskCache getExternalCache() {
		if (externalCache == null) {
			// Created once per process under "<external storage>/bribelor/.test_cache" and reused
			// after that.
			externalCache = new DiskCache(Environment.getExternalStorageDirectory().getPath() + "/bribelor" + getDirSuffix());
		}
		return externalCache;
	}

	private static synchronized DiskCache getInternalCache() {
		if (internalCache == null) {
			String parent = TtqgApplication.getInstance().getFilesDir().getParent();
			// Drops one trailing slash because the suffix already starts with '/'.
			if (parent.endsWith("/"))
				parent = parent.substring(0, parent.length() - 1);
			internalCache = new DiskCache(parent + getDirSuffix());
		}
		return internalCache;
	}

	public static void clearCache() {
		String path = currentCache().getPath();
		// An empty path skips both the directory deletion and the counter reset.
		if (!TextUtils.isEmpty(path)) {
			PhoneUtils.deleteDirectory(path);
			// Deleting the directory bypasses the counters, so the cache is cleared afterwards too.
			currentCache().clear();
		}
	}

	public static void clearCacheAsync() {
		// Each call starts a new unpooled thread and gives the caller no completion signal.
		new Thread(new Runnable() {
			@Override
			public void run() {
				clearCache();
			}
		}).start();
	}

	/**
	 * Reads the cache's running byte total rather than measuring the disk, so it can be low until
	 * the cache's startup scan has loaded its counters.
	 */
	public static long getCacheSize() {
		return currentCache().getSize();
	}

	public static String getDirSuffix() {
		return cacheDirSuffix;
	}

}
