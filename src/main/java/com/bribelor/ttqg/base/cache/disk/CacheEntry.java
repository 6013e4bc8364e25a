/*
 * Represents one file or directory in the cache as a parent directory plus a name, and rebuilds
 * its path from the parent chain. Deleting it subtracts its files and bytes from the parent's
 * counters, which pass the change upward. Entries sort by last-modified time, while equality and
 * hashing go by path.
 */
package com.bribelor.ttqg.base.cache.disk;

import android.text.TextUtils;

import java.io.File;

public class CacheEntry implements Comparable {
	/**
	 * -1 means not yet read; the first value read is kept even if the file changes later.
	 */
	long cachedModified = -1;
	CacheDirectory parent;
	String name;
	File file;

	@Override
	public int compareTo(Object another) {
		return this.compareByTime((CacheEntry) another);
	}

	public CacheEntry(CacheDirectory parent, String name) {
		super();
		this.parent = parent;
		this.name = name;
	}

	public String getName() {
		// A root entry holds its whole path as its name, so only the last path component is
		// returned.
		return (parent != null) ? name : getFile().getName();
	}

	public String getPath() {
		String path = "";
		if (parent != null) {
			path = parent.getPath();
			// Adds a separator only when the parent path lacks one: a bucket named "0/" under root
			// "/x/" gives "/x/0/", and a file "f" in it gives "/x/0/f".
			if (!TextUtils.isEmpty(path) && !path.endsWith("/"))
				path += "/";
		}
		path = path + name;
		return path;
	}

	protected File getFile() {
		// Until ensureFile stores a File, each call builds a new one.
		return file != null ? file : new File(getPath());
	}

	public boolean isBucketDir() {
		// True only for a directory whose own name has exactly two characters.
		return getFile().isDirectory() && getFile().getName().length() == 2;
	}

	public long getLastModified() {
		if (cachedModified < 0)
			cachedModified = getFile().lastModified();

		return cachedModified;
	}

	public boolean isValid() {
		// A clear bit in the parent's name filter answers false without touching the disk.
		boolean result = getParent() == null || getParent().mightContain(this);

		if (result) {
			result = getFile().exists();
		}
		return result;
	}

	public long getSize() {
		return getFile().length();
	}

	public CacheDirectory getParent() {
		return parent;
	}

	protected void addSize(long size) {
		if (parent != null && size != 0)
			parent.addSize(size);
	}

	protected void addFileCount(int count) {
		if (parent != null && count != 0)
			parent.addFileCount(count);
	}

	public void ensureFile() {
		if (this.file == null)
			this.file = new File(this.getPath());
	}

	public void delete() {
		File file = getFile();
		if (file.exists()) {
			// A directory counts as the files in it, as the scan counted them.
			File[] files = file.isDirectory() ? file.listFiles() : new File[] { file };
			// Only immediate children are counted: a directory holding 3 files of 10, 20 and 30
			// bytes lowers the parent by 3 files and 60 bytes.
			for (int i = 0; files != null && i < files.length; i++) {
				addFileCount(-1);
				addSize(-files[i].length());
			}
			if (file.isDirectory())
				deleteRecursively(file);
			else
				file.delete();
		}
	}

	public int compareByTime(CacheEntry another) {
		int result = 0;
		// Oldest first; equal times compare as 0 even for different paths.
		if (getLastModified() < another.getLastModified())
			result = -1;
		else if (getLastModified() > another.getLastModified())
			result = 1;
		return result;
	}

	/**
	 * Children go first because File.delete does not remove a directory that is not empty.
	 */
	protected static void deleteRecursively(File targetDir) {
		String[] files = targetDir.list();
		if (files != null) {
			int fileCount = files.length;
			for (int i = 0; i < fileCount; i++) {
				File targetFile = new File(targetDir, files[i]);
				if (targetFile.isDirectory()) {
					deleteRecursively(targetFile);
				} else {
					targetFile.delete();
				}
				files[i] = null;
			}
		}
		targetDir.delete();
	}

	@Override
	public int hashCode() {
		return getPath().hashCode();
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o instanceof CacheEntry ? getPath().equals(((CacheEntry) o).getPath()) : false;
	}

	@Override
	public String toString() {
		return getPath();
	}

}
