/*
 * Snapshot of a cache's file count, byte total and root path.
 */
package com.bribelor.ttqg.base.cache.disk;

public class CacheInfo {
	public int fileCount;
	public long totalSize;
	public String path;

	@Override
	public String toString() {
		return "Path: " + path + " Size: " + fileCount + " Length: " + totalSize;
	}

}
