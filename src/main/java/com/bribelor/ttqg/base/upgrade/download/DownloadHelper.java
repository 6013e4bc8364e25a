/*
 * Wraps the system DownloadManager for the upgrade download. It turns a DownloadConfig into a
 * request, enqueues it and records the returned id through UpgradeConfig, then lets callers look
 * up the file URI or status by that id. One lazily created instance caches the DownloadManager
 * obtained from the first context it receives.
 */
package com.bribelor.ttqg.base.upgrade.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bribelor.ttqg.base.util.PhoneUtils;

import java.io.File;

class DownloadHelper {
    private DownloadManager downloadManager;
    private static DownloadHelper instance;

    static DownloadHelper getInstance() {
        if (instance == null) {
            instance = new DownloadHelper();
        }
        return instance;
    }

    private DownloadHelper() {
    }

    /**
     * Cached after the first call; the contexts passed to later calls are not used.
     */
    public DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            downloadManager =
                    (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        return downloadManager;
    }

    long enqueue(DownloadConfig config) {
        DownloadManager.Request request = new DownloadManager
                .Request(Uri.parse(config.getUrl()));
        request.setAllowedNetworkTypes(config.getAllowedNetworkTypes());
        request.setAllowedOverRoaming(config.isAllowRoaming());
        if (config.isMediaScannable()) {
            request.allowScanningByMediaScanner();
        }

        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(config.isVisibleInDownloads());
        // The destination comes from PhoneUtils.getDownloadPath(), so every download targets that
        // same path.
        request.setDestinationUri(Uri.fromFile(new File(PhoneUtils.getDownloadPath())));
        request.setTitle(config.getTitle());
        request.setDescription(config.getDescription());

        DownloadManager downloadManager = getDownloadManager(config.getContext());
        // This id is the key for later getDownloadUri and getDownloadStatus calls, and it is
        // persisted through saveDownloadId.
        long downloadId = downloadManager.enqueue(request);
        UpgradeConfig.saveDownloadId(config.getContext(), downloadId);
        return downloadId;
    }

    /**
     * DownloadManager returns null here until the download has completed successfully.
     */
    public Uri getDownloadUri(Context context, long downloadId) {
        DownloadManager downloadManager = getDownloadManager(context);
        return downloadManager.getUriForDownloadedFile(downloadId);
    }

    /**
     * Returns one of DownloadManager's STATUS_* values, or -1 when the query yields no cursor or
     * no row for the id; the cursor is closed on every path.
     */
    public int getDownloadStatus(Context context, long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        DownloadManager downloadManager = getDownloadManager(context);
        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                cursor.close();
            }
        }
        return -1;
    }
}
