/*
 * Receives a CacheInfo snapshot whenever a cache root notifies its listeners.
 */
package com.bribelor.ttqg.base.cache.disk;

public interface CacheInfoListener {
	public abstract void onCacheInfo(CacheInfo cacheInfo);
}
