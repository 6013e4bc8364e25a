/*
 * Checks posting a review of a won order. openForm logs in, wins a sale and reaches the review
 * form from Me's won tab. pickPhoto feeds a gallery result through a faked content cursor. photo
 * writes one-colour PNGs so each image served back can be recognised by its middle pixel. The
 * first test rates, writes text and adds four photos, then follows them through the storage
 * uploads, the share post and the shares feed. The second test picks one photo with no cursor row
 * and one whose file is deleted before submit, and expects a failure toast with no share posted.
 */
package com.bribelor.ttqg.personcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.goods.view.BidTest;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.home.view.FragmentMe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;

/** Post a review (晒单) of a won order, with photos uploaded to OSS. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostReviewTest extends AppTestBase {

  /**
   * State set by openForm and used by the pick and submit steps, so each test calls openForm
   * first.
   */
  private ActivityHome home;
  private Activity form;
  private RecyclerView photos;

  /** Logs in, wins a sale and opens its review form from Me, "won" purchases. */
  private void openForm(String phone) {
    loginByPhone(phone);
    bid(15, true);
    home = openHome();
    tab(home, 4);
    click(fragment(home, FragmentMe.class).getView().findViewById(R.id.top_bar_img1));
    Activity purchases = next(home);
    ViewPager pager = (ViewPager) purchases.findViewById(R.id.purchease_list);
    assertTrue(await(() -> BidTest.shown(pager).findViewById(R.id.outbox_award) != null));
    click(BidTest.shown(pager).findViewById(R.id.outbox_award));
    form = next(purchases);
    photos = (RecyclerView) form.findViewById(R.id.addPic);
  }

  /** Picks a photo file in the gallery the form opens from its "add" tile; null: content with no row. */
  private void pickPhoto(File file) {
    // Clicks the last item, which is the add tile while more photos can be added.
    click(row(photos, photos.getAdapter().getItemCount() - 1).findViewById(R.id.create_outbox_pic));
    Intent pick = shadowOf(form).getNextStartedActivity();
    assertEquals(Intent.ACTION_PICK, pick.getAction());
    // With a null file the URI ends in null, and the cursor's moveToFirst then returns false,
    // giving a result with no row.
    Uri picked = Uri.parse("content://gallery/images/" + file);
    shadowOf(form.getContentResolver()).setCursor(picked, new BaseCursor() {
      @Override public boolean moveToFirst() {
        return file != null;
      }

      @Override public int getColumnIndex(String column) {
        // DATA is the only column, at index 0; getString returns the file's path for any column.
        return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1;
      }

      @Override public String getString(int column) {
        return file.getPath();
      }

      @Override public void close() {
      }
    });
    shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
  }

  /** A PNG photo of one colour. */
  private File photo(String name, int color) throws IOException {
    File file = new File(form.getCacheDir(), name);
    // A 16 by 16 bitmap of one colour is enough for the middle pixel to identify it.
    Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(color);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }

  /** The colour in the middle of the image a feed thumbnail shows; 0 until it is loaded. */
  private static int shown(View thumbnail) {
    if (!(((ImageView) thumbnail).getDrawable() instanceof BitmapDrawable)) {
      return 0;
    }
    Bitmap bitmap = ((BitmapDrawable) ((ImageView) thumbnail).getDrawable()).getBitmap();
    // For a 16 by 16 image this reads pixel (8, 8); whatever size the thumbnail is, its middle
    // still holds the photo's single colour.
    return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
  }

  private long count(String prefix) {
    return server().log().stream().filter(l -> l.startsWith(prefix)).count();
  }

  @Test
  public void reviewWithStarsTextAndFourPhotosIsUploadedPostedAndShownInTheFeed() throws IOException {
    openForm("13913000051");
    click(row((RecyclerView) form.findViewById(R.id.outbox_scoring), 2)); // three stars
    ((EditText) form.findViewById(R.id.outbox_comment)).setText("扫地机器人很好 13913000051");
    int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    for (int i = 1; i <= 4; i++) {
      pickPhoto(photo("p" + i + ".png", colors[i - 1]));
    }
    assertEquals(4, photos.getAdapter().getItemCount()); // no "add" tile for a fifth photo
    // Counts the upload requests before submit, so the later count shows exactly four new uploads.
    long puts = count("PUT /ttqg-test/sharePhoto/");

    click(form, R.id.commit_comment);
    assertTrue(await(form::isFinishing));
    assertEquals(form.getString(R.string.outbox_creat_success), lastToast());
    assertEquals(puts + 4, count("PUT /ttqg-test/sharePhoto/"));
    // Each of the four objects must be stored by the Android OSS SDK, and the upload credentials
    // must be fetched from the policy route.
    assertEquals(4, server().log().stream().filter(l -> l.matches("stored ttqg-test/sharePhoto/\\S+ by aliyun-sdk-android.*")).count());
    assertTrue(server().log().contains("POST /api/config/osspolicysts"));

    RecyclerView feed = SharesTest.sharesTab(home);
    View[] row = new View[1];
    // share throws AssertionError while the review is not yet in the feed; the catch turns that
    // into a retry for await.
    assertTrue(await(() -> {
      try {
        row[0] = SharesTest.share(feed, "扫地机器人很好 13913000051");
        return true;
      } catch (AssertionError notYet) {
        return false;
      }
    }));
    // Three star flags, matching the third star clicked.
    assertEquals(3, ((ViewGroup) row[0].findViewById(R.id.comment_flag_container)).getChildCount());
    ViewGroup thumbnails = row[0].findViewById(R.id.outbox_img_show);
    assertEquals(4, thumbnails.getChildCount());
    for (int i = 0; i < 4; i++) { // each uploaded photo served back, newest picked first
      View thumbnail = thumbnails.getChildAt(i);
      int color = colors[3 - i];
      // The colour is copied into a local variable that the lambda can capture.
      assertTrue(await(() -> shown(thumbnail) == color));
    }
  }

  @Test
  public void aPhotoThatCannotBeUploadedFailsTheReviewAndPostsNothing() throws IOException {
    openForm("13913000052");
    pickPhoto(null);
    // The pick with no cursor row adds no photo, leaving only the add tile.
    assertEquals(1, photos.getAdapter().getItemCount());
    File gone = photo("gone.png", Color.RED);
    pickPhoto(gone);
    // Deleting after the pick leaves the form holding a path with no file, so that photo's upload
    // fails at submit.
    assertTrue(gone.delete());
    long shares = count("POST /api/goods/share");

    click(form, R.id.commit_comment);
    assertTrue(await(() -> lastToast() != null && lastToast().contains("提交失败")));
    assertEquals(shares, count("POST /api/goods/share"));
    assertFalse(form.isFinishing());
  }
}
