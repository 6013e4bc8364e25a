/*
 * Walks from the Me tab through the invite screen to the poster opened by the third share slot. It
 * then checks the poster bitmap against the invitation background pixel by pixel and decodes its
 * QR code with ZXing. Native graphics mode gives the Bitmaps real pixels, which these checks need.
 * Finally a long press and confirm save the poster as a PNG, add it to MediaStore, show a toast
 * and finish the screen.
 */
package com.bribelor.ttqg.base.share.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The share poster ("QD" target) with the QR code of the shared link. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterTest extends AppTestBase {

  /**
   * Copies the ARGB pixels row by row, with a stride equal to the width, and lets QRCodeReader
   * decode them; when no code is found decode throws and the test fails.
   */
  static String qrText(Bitmap image) throws Exception {
    int[] pixels = new int[image.getWidth() * image.getHeight()];
    image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
    return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
        new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
  }

  @Test
  public void qdTargetShowsThePosterOfTheLinkAndLongPressSavesIt() throws Exception {
    ActivityHome home = openMe("13913000041");
    click(home, R.id.icon_setting_cashback);
    Activity invite = next(home);
    assertTrue(await(() -> ((TextView) invite.findViewById(R.id.inviteCodeTv)).getText().length() > 0));
    click(invite, R.id.inviteBtn);
    ViewGroup slots = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
        .getContentView().findViewById(R.id.shareChannelLayoutTop);
    // Child index 2 is the third slot, the one that opens the poster.
    click(slots.getChildAt(2));
    Activity poster = next(invite);
    String link = poster.getIntent().getBundleExtra("activity_bundle_key").getString("QD_URL");
    // The link must start with http and end in ?code= followed by word characters only.
    assertTrue(link.matches("http.*\\?code=\\w+"));

    ImageView view = (ImageView) poster.findViewById(R.id.qd_bg);
    Bitmap image = ((BitmapDrawable) view.getDrawable()).getBitmap();
    Bitmap background = BitmapFactory.decodeResource(poster.getResources(), R.drawable.invitation);
    // The same size as the background and an unchanged pixel at (5, 5) show that the poster is
    // drawn over the full-size background.
    assertEquals(background.getWidth(), image.getWidth());
    assertEquals(background.getHeight(), image.getHeight());
    assertEquals(background.getPixel(5, 5), image.getPixel(5, 5));
    assertEquals(link, qrText(image)); // readable under the logo in its middle
    // Pure black or pure white at the centre would be a bare QR module, so any other colour shows
    // the logo covers the middle.
    int centre = image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    assertTrue(centre != 0xff000000 && centre != 0xffffffff);
    // The count covers the right half of the image, from 90 to 120 pixels below the centre; more
    // than 20 pixels that differ from the background means text was drawn there.
    int inked = 0; // the inviter line below the code
    for (int x = image.getWidth() / 2; x < image.getWidth(); x++) {
      for (int y = image.getHeight() / 2 + 90; y < image.getHeight() / 2 + 120; y++) {
        inked += image.getPixel(x, y) != background.getPixel(x, y) ? 1 : 0;
      }
    }
    assertTrue(inked > 20);

    view.performLongClick();
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(poster.getString(R.string.save_pic), shadowOf(confirm).getMessage().toString());
    click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
    File saved = new File(Environment.getExternalStorageDirectory(), "share_pic.png");
    // The saved file is decoded again, so the whole poster, QR code included, must have been
    // written.
    assertEquals(link, qrText(BitmapFactory.decodeStream(new FileInputStream(saved))));
    // An insert into the external images URI means the picture was registered with the gallery.
    assertTrue(shadowOf(poster.getContentResolver()).getInsertStatements().stream()
        .anyMatch(v -> v.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)));
    assertEquals(poster.getString(R.string.save_success), lastToast());
    assertTrue(poster.isFinishing());
  }
}
