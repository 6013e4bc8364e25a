/*
 * Tests the upgrade flow. The test server offers version 1.1.0, which appears as an AlertDialog
 * whose title ends in " 1.1.0". Pressing its positive button queues a DownloadManager request
 * whose id UpgradeConfig keeps. A DOWNLOAD_COMPLETE broadcast carrying that id then starts the
 * package installer. The other tests check that a completion with a different id starts nothing,
 * that a notification click opens the downloads view, and that the offer is not shown twice.
 */
package com.bribelor.ttqg.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.TestServer;
import com.bribelor.ttqg.base.upgrade.download.UpgradeConfig;
import com.bribelor.ttqg.base.util.PhoneUtils;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Version check, upgrade download and the installer. */
public class VersionCheckTest extends AppTestBase {

  private static List<AlertDialog> versionDialogs() {
    // String.valueOf keeps a dialog with no title from throwing; such a dialog just fails the
    // suffix check.
    return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
        && String.valueOf(shadowOf((AlertDialog) d).getTitle()).endsWith(" 1.1.0"))
        .map(d -> (AlertDialog) d).collect(Collectors.toList());
  }

  private static Intent downloadEvent(String action, long id) {
    // Builds the same shape DownloadManager broadcasts use, with the id under EXTRA_DOWNLOAD_ID.
    return new Intent(action).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
  }

  @Test
  public void newVersionIsOfferedDownloadedAndInstalled() {
    Application app = RuntimeEnvironment.getApplication();
    openHome();
    assertTrue(await(() -> versionDialogs().size() == 1));
    click(versionDialogs().get(0).getButton(DialogInterface.BUTTON_POSITIVE));

    // The id saved when the positive button was pressed is used to find the queued request in the
    // shadow manager.
    long id = UpgradeConfig.getDownloadId(app);
    DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    assertEquals(server().baseUrl() + "apk/app-1.1.0.apk",
        shadowOf(shadowOf(manager).getRequest(id)).getUri().toString());

    // The request is marked successful before the completion broadcast is sent.
    shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
    app.sendBroadcast(downloadEvent(DownloadManager.ACTION_DOWNLOAD_COMPLETE, id));
    // Idling the main looper lets the broadcast receiver run before the started activity is read.
    shadowOf(Looper.getMainLooper()).idle();
    Intent install = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    assertEquals("application/vnd.android.package-archive", install.getType());
    // The install intent's data path is the app's download path.
    assertEquals(new File(PhoneUtils.getDownloadPath()).getPath(), install.getData().getPath());
  }

  @Test
  public void otherDownloadsAreNotInstalledAndTheNotificationOpensTheDownloads() {
    Application app = RuntimeEnvironment.getApplication();
    // The stored id is 7 but the completion is for id 8, so no installer may start.
    UpgradeConfig.saveDownloadId(app, 7);
    app.sendBroadcast(downloadEvent(DownloadManager.ACTION_DOWNLOAD_COMPLETE, 8));
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shadowOf(app).getNextStartedActivity());

    app.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(app).getNextStartedActivity().getAction());
  }

  @Test
  public void aVersionAlreadyShownIsNotOfferedAgain() {
    openHome();
    assertTrue(await(() -> versionDialogs().size() == 1));
    // A second home screen opened after the offer was shown gets 1 s to check again, and the
    // dialog count must stay at one.
    openHome();
    TestServer.waitIdle(1000);
    assertEquals(1, versionDialogs().size());
  }
}
