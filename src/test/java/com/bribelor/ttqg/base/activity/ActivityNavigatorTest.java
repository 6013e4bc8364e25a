package com.bribelor.ttqg.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.share.view.FragmentQD;
import com.bribelor.ttqg.base.url.WebFragment;
import com.bribelor.ttqg.goods.view.FragmentBidList;
import com.bribelor.ttqg.goods.view.FragmentFreeGoods;
import com.bribelor.ttqg.goods.view.FragmentGoodsDetail;
import com.bribelor.ttqg.goods.view.FragmentPreviousDeal;
import com.bribelor.ttqg.goods.view.FragmentSearch;
import com.bribelor.ttqg.goods.view.FragmentSearchResult;
import com.bribelor.ttqg.home.bean.GoodsListInfo;
import com.bribelor.ttqg.invite.bean.MyInviteInfo;
import com.bribelor.ttqg.invite.view.FragmentInviteAward;
import com.bribelor.ttqg.invite.view.InputInviteCodeFragment;
import com.bribelor.ttqg.personcenter.bean.AddressInfo;
import com.bribelor.ttqg.personcenter.view.ActivityCustomerService;
import com.bribelor.ttqg.personcenter.view.FragmentAddNewAddress;
import com.bribelor.ttqg.personcenter.view.FragmentModifyMobile;
import com.bribelor.ttqg.personcenter.view.FragmentMyOutboxing;
import com.bribelor.ttqg.personcenter.view.FragmentMyPurchaseboxing;
import com.bribelor.ttqg.personcenter.view.FragmentNotifycation;
import com.bribelor.ttqg.personcenter.view.FragmentOutboxCreate;
import com.bribelor.ttqg.personcenter.view.FragmentPersonAddressManager;
import com.bribelor.ttqg.personcenter.view.FragmentSetting;
import com.bribelor.ttqg.personcenter.view.FragmentVersion;
import com.bribelor.ttqg.photo.view.FragmentPhotoBroswer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The navigator's screens, hosted by ActivityFragmentBase, and the activity stack behind global dialogs. */
public class ActivityNavigatorTest extends AppTestBase {

  /** Checks the screen the host opened last: its arguments, its action bar and, when shown, the title its setup set. */
  private static void opened(Activity host, Class<? extends Fragment> screen, boolean bar, Object... args) {
    ActivityFragmentBase base = next(host);
    Fragment f = fragment(base, screen);
    for (int i = 0; i < args.length; i += 2) {
      assertEquals(screen.getSimpleName() + " " + args[i], args[i + 1], f.getArguments().get((String) args[i]));
    }
    assertNotNull(screen.getSimpleName(), f.getView());
    assertEquals(screen.getSimpleName(), bar, base.getSupportActionBar().isShowing());
    if (bar) { // set during setup: several in BaseFragment hooks (initView, onViewCreated, initData)
      assertNotEquals(screen.getSimpleName(), "",
          ((TextView) base.getActionBarView().findViewById(R.id.actionbar_title)).getText().toString());
    }
  }

  @Test
  public void navigatorOpensEachScreenWithItsArguments() {
    loginByPhone("13906000001"); // the invite award screen shows the user's name
    Activity a = start(ActivityCustomerService.class, new Intent());
    ActivityNavigator.openAddressList(FragmentPersonAddressManager.class.getName(), a);
    opened(a, FragmentPersonAddressManager.class, false);
    Bundle select = new Bundle();
    select.putBoolean("isForSelectAddress", true);
    ActivityNavigator.openAddressListWithBundle(FragmentPersonAddressManager.class.getName(), a, select);
    opened(a, FragmentPersonAddressManager.class, false, "isForSelectAddress", true);
    AddressInfo address = new AddressInfo();
    ActivityNavigator.openNewAddress(FragmentAddNewAddress.class.getName(), a, address);
    opened(a, FragmentAddNewAddress.class, true, "ADDRESSINFOKEY", address);
    ActivityNavigator.openGoodsDetail(a, 71L);
    opened(a, FragmentGoodsDetail.class, true, "GOODSID", 0L, "SALESID", 71L);
    ActivityNavigator.openGoodsDetailWithSales(a, 72L, 73L);
    opened(a, FragmentGoodsDetail.class, true, "GOODSID", 72L, "SALESID", 73L);
    ActivityNavigator.openFreeGoodsDetail(a, 74L);
    opened(a, FragmentGoodsDetail.class, true, "GOODSID", 74L, "FREE", true);
    ActivityNavigator.openSearch(FragmentSearch.class.getName(), a);
    opened(a, FragmentSearch.class, false);
    ActivityNavigator.openSearchResult(FragmentSearchResult.class.getName(), a, "tea");
    opened(a, FragmentSearchResult.class, false, "SEARCH_KEY", "tea");
    ActivityNavigator.openMyPurchase(a, 1);
    opened(a, FragmentMyPurchaseboxing.class, true, "PURCHASEINDEX", 1);
    ActivityNavigator.openMyOutbox(a, 75L);
    opened(a, FragmentMyOutboxing.class, false, "GOODID_OUTBOX", 75L);
    ActivityNavigator.openPreviousDeal(a, 76L);
    opened(a, FragmentPreviousDeal.class, false, "DEAL_SALEID", 76L);
    ActivityNavigator.openBidList(a, 77L);
    opened(a, FragmentBidList.class, true, "BID_SALEID", 77L);
    GoodsListInfo goods = new GoodsListInfo();
    ActivityNavigator.openOutboxCreate(a, goods);
    opened(a, FragmentOutboxCreate.class, true, "COMMENT_SALEID", goods);
    ActivityNavigator.openUrl(a, "http://127.0.0.1/p");
    opened(a, WebFragment.class, false, "URL_KEY", "http://127.0.0.1/p");
    ActivityNavigator.openUrlWithLogin(a, "http://127.0.0.1/q", true);
    opened(a, WebFragment.class, false, "URL_KEY", "http://127.0.0.1/q", "NEED_LOGIN", true);
    ActivityNavigator.openNotification(a);
    opened(a, FragmentNotifycation.class, true);
    ArrayList<String> photos = new ArrayList<>(Arrays.asList("http://127.0.0.1/1.png", "http://127.0.0.1/2.png"));
    ActivityNavigator.openPhotoBrowser(a, photos, 1);
    opened(a, FragmentPhotoBroswer.class, false, "URL_PHOTO_URLS", photos, "URL_PHOTO_POS", 1);
    ActivityNavigator.openSetting(a);
    opened(a, FragmentSetting.class, true);
    ActivityNavigator.openQD(a, "http://127.0.0.1/qd");
    opened(a, FragmentQD.class, true, "QD_URL", "http://127.0.0.1/qd");
    ActivityNavigator.openVersion(a);
    opened(a, FragmentVersion.class, true);
    ActivityNavigator.openInputInviteCode(a);
    opened(a, InputInviteCodeFragment.class, true);
    MyInviteInfo invite = new MyInviteInfo();
    ActivityNavigator.openInviteAward(a, invite);
    opened(a, FragmentInviteAward.class, true, "INVITE_INFO", invite);
    ActivityNavigator.openModifyMobile(a);
    opened(a, FragmentModifyMobile.class, true);
    ActivityNavigator.openWebPage(a, FragmentFreeGoods.class.getName(), true);
    opened(a, FragmentFreeGoods.class, true);
    ActivityNavigator.openCustomerService(a);
    assertEquals(ActivityCustomerService.class, next(a).getClass());
  }

  @Test
  public void currentActivityIsTheNewestScreenStillAlive() {
    Activity host = start(ActivityCustomerService.class, new Intent());
    assertSame(host, ActivityStack.getInstance().currentActivity());
    ActivityNavigator.openSetting(host);
    ActivityController<ActivityFragmentBase> screen =
        Robolectric.buildActivity(ActivityFragmentBase.class, shadowOf(host).getNextStartedActivity()).setup();
    assertSame(screen.get(), ActivityStack.getInstance().currentActivity());
    screen.pause().stop().destroy();
    assertSame(host, ActivityStack.getInstance().currentActivity());
  }
}
