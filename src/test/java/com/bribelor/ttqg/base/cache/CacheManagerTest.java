/*
 * Checks the startup scan of CacheManager's disk cache. Each test plants files in a bucket
 * directory with backdated modification times, plus one 512 MiB sparse file that makes the cache
 * count as full. Calling getCacheSize opens the cache, and the test waits for the scan's
 * deletions.
 */
package com.bribelor.ttqg.base.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.TestServer;
import com.bribelor.ttqg.base.util.StorageUtils;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The disk cache behind Settings: once full, it drops the files older than seven days. */
public class CacheManagerTest extends AppTestBase {

  private static File file(File dir, String name, long ageDays, long length) throws Exception {
    File file = new File(dir, name);
    try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
      raf.setLength(length); // sparse: takes no disk space
    }
    // ageDays is a long, so the product does not overflow: 8 days gives 8 * 24 * 3600 * 1000 =
    // 691,200,000 ms before now.
    assertTrue(file.setLastModified(System.currentTimeMillis() - ageDays * 24 * 3600 * 1000));
    return file;
  }

  private static File bucket(String name) {
    Application app = RuntimeEnvironment.getApplication();
    // The root is the external storage path plus "/bribelor" when external storage is available,
    // and the parent of the files directory otherwise; getDirSuffix is then appended so the files
    // land where the scan looks.
    String root = StorageUtils.isExternalStorageAvailable(app)
        ? Environment.getExternalStorageDirectory().getPath() + "/bribelor" : app.getFilesDir().getParent();
    return new File(root + CacheManager.getDirSuffix(), name);
  }

  @Test
  public void aFullCacheDropsFilesOlderThanSevenDaysAndKeepsNewerOnes() throws Exception {
    File bucket = bucket("0");
    assertTrue(bucket.mkdirs());
    File old = file(bucket, "old", 8, 10);
    File recent = file(bucket, "recent", 6, 10);
    // 512 * 1024 * 1024 = 536,870,912 bytes fills the cache, and age 0 means this file itself must
    // survive the scan.
    File big = file(bucket, "big", 0, 512L * 1024 * 1024);

    CacheManager.getCacheSize(); // opens the cache, whose startup scan finds it full
    assertTrue(await(() -> !old.exists()));
    // Once old is gone, the extra 300 ms lets the scan finish, so a late wrong deletion of recent
    // or big would be caught.
    TestServer.waitIdle(300);
    assertTrue(recent.exists());
    assertTrue(big.exists());
  }

  @Test
  public void aBucketDroppedWholeTakesItsFilesOffTheSize() throws Exception {
    File bucket = bucket("1");
    assertTrue(bucket.mkdirs());
    file(bucket, "big", 0, 512L * 1024 * 1024);
    // Here the bucket directory itself is 8 days old while its file is new, so the whole bucket
    // goes and the reported size must fall back to 0.
    assertTrue(bucket.setLastModified(System.currentTimeMillis() - 8L * 24 * 3600 * 1000));

    CacheManager.getCacheSize();
    assertTrue(await(() -> !bucket.exists()));
    TestServer.waitIdle(300);
    assertEquals(0, CacheManager.getCacheSize());
  }
}
