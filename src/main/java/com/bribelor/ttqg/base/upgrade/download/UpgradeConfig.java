package com.bribelor.ttqg.base.upgrade.download;

import android.content.Context;

import com.bribelor.ttqg.base.util.PhoneUtils;

import java.io.File;

/**
 * Starts the upgrade download and keeps its DownloadManager id, by which ApkInstallReceiver
 * knows the finished download is the upgrade.
 */
public class UpgradeConfig {

    private static final String KEY_DOWNLOAD_ID = "upgrade_download_id";

    /**
     * Downloads the APK at url to PhoneUtils.getDownloadPath(), with a system notification showing
     * title and description, and returns the download id. An APK left there by an earlier upgrade
     * is deleted first, since DownloadManager does not write over a file.
     */
    public static long startDownload(Context context, String url, String title, String description) {
        new File(PhoneUtils.getDownloadPath()).delete();
        DownloadConfig config = new DownloadConfig.Builder(context)
                .withUrl(url)
                .withTitle(title)
                .withDescription(description)
                .build();
        return DownloadHelper.getInstance().enqueue(config);
    }

    public static void saveDownloadId(Context context, long downloadId) {
        DownloadPrefs.getInstance(context).putLong(KEY_DOWNLOAD_ID, downloadId);
    }

    /**
     * 0 when no download was started; DownloadManager ids start at 1.
     */
    public static long getDownloadId(Context context) {
        return DownloadPrefs.getInstance(context).getLong(KEY_DOWNLOAD_ID, 0L);
    }
}
