/*
 * Checks the customer-service screen reached from Me. It shows a QR image, saves it as
 * customer_service_qr.png in external storage and launches WeChat. It reports failure when that
 * path cannot be written. qr() gives the file both tests inspect.
 */
package com.bribelor.ttqg.personcenter.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.home.view.ActivityHome;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/** Customer service. */
public class CustomerServiceTest extends AppTestBase {

  static File qr() {
    return new File(Environment.getExternalStorageDirectory(), "customer_service_qr.png");
  }

  static ActivityCustomerService open(String phone) {
    ActivityHome home = openMe(phone);
    click(home, R.id.customer_service);
    return next(home);
  }

  @Test
  public void showsTheQrCodeSavesItAsPngAndOpensWeChat() throws IOException {
    ActivityCustomerService service = open("13914000051");
    assertNotNull(find(service.findViewById(android.R.id.content), ImageView.class).getDrawable());
    click(service, R.id.save);
    assertEquals(service.getString(R.string.save_success), lastToast());
    // A PNG file starts with byte 0x89 followed by the letters P, N, G, so comparing the first
    // four bytes proves the saved format.
    assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(Files.readAllBytes(qr().toPath()), 4));
    click(service, R.id.open);
    Intent weChat = shadowOf(service).getNextStartedActivity();
    // Opening WeChat is checked only through the component of the next started intent, which names
    // its launcher activity.
    assertEquals("com.tencent.mm/.ui.LauncherUI", weChat.getComponent().flattenToShortString());
  }

  @Test
  public void saveSaysSoWhenTheFileCannotBeWritten() {
    ActivityCustomerService service = open("13914000052");
    qr().mkdirs(); // a folder holds the name
    click(service, R.id.save);
    assertEquals(service.getString(R.string.save_failure), lastToast());
  }
}
