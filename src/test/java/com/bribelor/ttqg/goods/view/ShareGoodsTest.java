/*
 * Checks sharing a goods detail to WeChat: the test opens the detail's share sheet and picks the
 * first slot of the top channel row. It then inspects the request intent the WeChat SDK sends, and
 * feeds a reply back through the SDK's channel so that the app's WXEntryActivity reports the
 * result. shareToWeChat is the common path, package-visible, and reaches the detail through
 * BidTest.openDetail. Other tests cover a channel picked before the detail loads, a device without
 * WeChat, and the share sheet's dismiss callback firing once per close.
 */
package com.bribelor.ttqg.goods.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.share.SharePlatform;
import com.bribelor.ttqg.base.share.view.SharePopup;
import com.bribelor.ttqg.base.weixin.ShareScene;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Share a goods from the detail to WeChat. */
public class ShareGoodsTest extends AppTestBase {

  /** Opens the detail's share sheet and picks WeChat chat. */
  static Activity shareToWeChat(String phone) {
    Activity detail = BidTest.openDetail(phone);
    // The right action-bar icon opens the share sheet as a popup window, which is then found as
    // the application's latest popup.
    click(detail, R.id.actionbar_icon_right);
    ViewGroup slots = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
        .getContentView().findViewById(R.id.shareChannelLayoutTop);
    // Slot 0 of the top row is the one whose request is later checked to carry WXSceneSession, the
    // chat scene.
    click(slots.getChildAt(0));
    return detail;
  }

  @Test
  public void detailSharesTheWebPageToWeChatAndHearsItsAnswer() {
    // Without an installed WeChat the app shows the weixin_api_null toast and sends nothing, as
    // the last test but one checks.
    installWeChat();
    Activity detail = shareToWeChat("13913000031");
    Intent sent = shadowOf(detail).getNextStartedActivity();
    assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
    // Rebuilds the SDK request from the intent extras so that its fields can be compared with the
    // detail on screen.
    SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
    assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
    assertEquals(BidTest.text(detail, R.id.goods_detail_title), req.message.title);
    // Only the two prices are left open in the pattern; the sentence around them is fixed.
    assertTrue(req.message.description.matches("市场价[\\d.]+元，仅要[\\d.]+元，正在火热抢购中"));
    assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl
        .matches("http://www\\.goods-shop\\.example/webviews/#/goods/\\d+"));
    // The thumbnail must be non-empty and at most 20 * 1024 = 20480 bytes.
    assertTrue(req.message.thumbData.length > 0 && req.message.thumbData.length <= 20 * 1024);

    // WeChat answers the way it does, through the SDK's channel to the app's WXEntryActivity
    SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
    resp.errCode = BaseResp.ErrCode.ERR_OK;
    // The reply carries the same transaction as the request it answers.
    resp.transaction = req.transaction;
    MMessageActV2.Args answer = new MMessageActV2.Args();
    answer.targetPkgName = detail.getPackageName();
    answer.bundle = new Bundle();
    resp.toBundle(answer.bundle);
    // MMessageActV2.send starts an activity in the target package; Robolectric records that start
    // instead of running it, so the intent is read back from the application.
    MMessageActV2.send(RuntimeEnvironment.getApplication(), answer);
    Intent toApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(WXEntryActivity.class.getName(), toApp.getComponent().getClassName());
    toApp.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    WXEntryActivity entry = start(WXEntryActivity.class, toApp);
    // The entry activity finishes once it has handled the reply, and an ERR_OK reply ends in the
    // share-success toast.
    assertTrue(entry.isFinishing());
    assertEquals(detail.getString(R.string.share_success), lastToast());
  }

  @Test
  public void pickingAPlatformBeforeTheDetailHasLoadedSharesNothing() {
    ActivityHome home = openHome();
    assertTrue(await(() -> home.findViewById(R.id.goods_fav_buy) != null));
    click(home, R.id.goods_fav_buy);
    Activity[] detail = new Activity[1];
    // offline() makes the detail's load fail, so the share sheet is used with no goods data.
    offline(() -> detail[0] = next(home)); // its detail does not load
    click(detail[0], R.id.actionbar_icon_right);
    ViewGroup slots = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
        .getContentView().findViewById(R.id.shareChannelLayoutTop);
    click(slots.getChildAt(0));
    // WeChat is not installed here, so an actual share attempt would show the weixin_api_null
    // toast; that the toast is absent shows no share was tried.
    assertNotEquals(detail[0].getString(R.string.weixin_api_null), lastToast());
  }

  @Test
  public void withoutWeChatTheAppSaysSoAndSendsNothing() {
    Activity detail = shareToWeChat("13913000032");
    assertEquals(detail.getString(R.string.weixin_api_null), lastToast());
    // No intent was started toward WeChat at all.
    assertNull(shadowOf(detail).getNextStartedActivity());
  }

  @Test
  public void theShareSheetReportsEachCloseOnce() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    int[] closed = new int[1];
    SharePopup.ShareListener listener = new SharePopup.ShareListener() {
      @Override public void onShareSelected(int channel, ShareScene scene, SharePlatform platform) {
      }

      @Override public void onDismissed() {
        closed[0]++;
      }
    };
    new SharePopup(activity, null, listener).show();
    click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
        .findViewById(R.id.mCancelTextView));
    // Advances two seconds of main-looper time so that any delayed dismiss work runs; a second
    // onDismissed call would show up as a count of 2.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertEquals(1, closed[0]);
  }
}
