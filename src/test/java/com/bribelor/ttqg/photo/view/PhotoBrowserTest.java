/*
 * Opens the shares tab, finds the known share's photo strip, taps its second photo and checks the
 * screen that opens next.
 */
package com.bribelor.ttqg.photo.view;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityFragmentBase;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.personcenter.view.SharesTest;

import org.junit.Test;

/** The photo viewer, from a share's photo. */
public class PhotoBrowserTest extends AppTestBase {

  @Test
  public void tappedPhotoOpensTheViewerAtThatPhoto() {
    ActivityHome home = openHome();
    ViewGroup photos = SharesTest.share(SharesTest.sharesTab(home), "没想到真的抢到了，手机很好用！")
        .findViewById(R.id.outbox_img_show);
    click(photos.getChildAt(1));
    ActivityFragmentBase screen = next(home);
    ViewPager pager = screen.findViewById(R.id.photo_broswer);
    // Two pages match the two photo views SharesTest asserts for this share, and current item 1 is
    // the tapped index, not the first.
    assertEquals(2, pager.getAdapter().getCount());
    assertEquals(1, pager.getCurrentItem());
  }
}
