/*
 * Reacts to two DownloadManager broadcasts: a finished download whose id equals the one stored by
 * UpgradeConfig is handed to installApk, and a click on the download notification opens the system
 * downloads screen. installApk asks DownloadManager for the status of that id. Only when the
 * download succeeded does it launch the package installer on the file at
 * PhoneUtils.getDownloadPath().
 */
package com.bribelor.ttqg.base.upgrade.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.bribelor.common.log.Logger;
import com.bribelor.ttqg.base.util.PhoneUtils;
import com.bribelor.ttqg.base.upgrade.download.UpgradeConfig;
import com.bribelor.ttqg.base.upgrade.download.UpgradeLogger;

import java.io.File;

/**
 * 接收安装包下载完成回调，并自动安装
 */
public class ApkInstallReceiver extends BroadcastReceiver
{
    
    @Override
    public void onReceive(final Context context, Intent intent)
    {
        String action = intent.getAction();
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        {
            // Every download on the device sends this broadcast, and -1 is used when the extra is
            // absent. Comparing with the stored id filters out other downloads: for example, a
            // stored id of 42 and an incoming id of 17 triggers nothing.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId == UpgradeConfig.getDownloadId(context))
            {
                Logger.log("ApkInstallReceiver", "download complete. downloadId is " + downloadId);
                installApk(context, downloadId);
            }
            
        }
        else if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED))
        {
            // 点击通知，自动跳转到下载管理器
            Intent it  =new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // A receiver's context is not an activity, so the new-task flag is needed to start an
            // activity from it.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        }
        
    }
    
    private static void installApk(Context context, long downloadId)
    {
        // 安装APK
        Intent intent = new Intent(Intent.ACTION_VIEW);
        DownloadManager downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        
        // Only a download that succeeded is installed; any other reaches the failure branch below.
        Cursor cursor = downloader.query(new DownloadManager.Query().setFilterById(downloadId));
        // moveToFirst is false when DownloadManager has no row for the id, so a removed download
        // also counts as not succeeded. The cursor is closed before any install work starts.
        boolean succeeded = cursor != null && cursor.moveToFirst()
                && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
        if (cursor != null)
        {
            cursor.close();
        }
        // The file to install comes from PhoneUtils.getDownloadPath(), not from the queried row,
        // so it must be the same path the download was written to.
        Uri downloadFileUri = succeeded ? Uri.fromFile(new File(PhoneUtils.getDownloadPath())) : null;
        if (downloadFileUri != null)
        {
            UpgradeLogger.getInstance().debug("file location " + downloadFileUri.toString());
            intent.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        else
        {
            UpgradeLogger.getInstance().debug("download failed");
        }
    }
   
}
