/*
 * Tests the won-order screen and paying for it, reached either from My Purchases or from the order
 * link. The long test picks a second address, fails a charge with no method chosen, then pays
 * through WeChat: the server marks the order paid and the WeChat answer arrives at
 * WXPayEntryActivity. Each charge attempt is counted from the server log line for that order. The
 * short test checks that pay is refused without an address or without the agreement, and that a
 * paid order's pay button and address row do nothing.
 */
package com.bribelor.ttqg.purchase.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.login.WeChatLoginTest;
import com.bribelor.ttqg.base.activity.ActivityFragmentBase;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.home.view.FragmentMe;
import com.bribelor.ttqg.personcenter.view.MyPurchaseTest;
import com.bribelor.ttqg.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Confirm a won order and pay for it. */
public class PurchaseOrderTest extends AppTestBase {

  private static void address(String name, String phone) {
    // The three region codes are what the order screen shows as the place before "Road 5" in the
    // first test.
    call(cb -> ApiClient.getInstance().saveAddress(null, 0, name, phone, 110000, 110100, 110101, "Road 5", cb));
  }

  private static String text(android.app.Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  private static long payments(long order) {
    // Each charge attempt that creates a payment logs one such line, so the tests compare this
    // count before and after a charge.
    return server().log().stream().filter(("payment for order " + order + " created, unpaid")::equals).count();
  }

  /** The intent WeChat sends to the app's WXPayEntryActivity with a pay answer (built by the SDK's sender). */
  public static Intent payAnswer(int errCode) {
    PayResp resp = new PayResp();
    resp.errCode = errCode;
    // The target class name is the app's package plus ".wxapi.WXPayEntryActivity", the activity
    // that receives WeChat's pay answer.
    return WeChatLoginTest.fromWeChat(resp, RuntimeEnvironment.getApplication().getPackageName() + ".wxapi.WXPayEntryActivity");
  }

  @Test
  public void payAWonOrderFromMyPurchases() {
    ActivityHome home = openMe("13915000201");
    // The order screen first shows Qian Qi, the first address saved; Sun Ba gives the picker a
    // second row.
    address("Qian Qi", "13915000201");
    address("Sun Ba", "13915000202");
    bid(16, true);
    long order = server().lastOrderId();
    click(fragment(home, FragmentMe.class).getView().findViewById(R.id.top_bar_img2));
    ActivityFragmentBase purchases = next(home);
    click(MyPurchaseTest.shown(MyPurchaseTest.page(purchases, 3), R.id.outbox_payment).findViewById(R.id.outbox_payment));
    PurchaseOrderInfoActivity info = next(purchases);
    assertTrue(await(() -> text(info, R.id.nameTv).equals("Qian Qi")));
    assertEquals("北京市北京市东城区Road 5", text(info, R.id.addressTv));

    click(info, R.id.addressRl);
    ActivityFragmentBase pick = next(info);
    RecyclerView addresses = find(pick.getWindow().getDecorView(), RecyclerView.class);
    assertTrue(await(() -> addresses.getAdapter() != null && addresses.getAdapter().getItemCount() == 2));
    long now = SystemClock.uptimeMillis(); // a long press on a row asks to delete it and picks nothing
    row(addresses, 0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    // Idling one second between down and up makes the press count as long.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    row(addresses, 0).dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 1, 1, 0));
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(pick.isFinishing());
    // The delete dialog must be closed so that the next tap reaches the list.
    ShadowDialog.getLatestDialog().dismiss();
    // Tapping row 1 picks Sun Ba and closes the picker, and the order screen then shows that name.
    click(row(addresses, 1));
    assertTrue(pick.isFinishing());
    assertEquals("Sun Ba", text(info, R.id.nameTv));
    ((EditText) info.findViewById(R.id.remarkEt)).setText("ring twice");
    click(info, R.id.payBtn);
    PurchasePayMethodActivity method = next(info);

    long created = payments(order);
    // With no method picked, the charge creates one payment and fails with the toast "unpaid", the
    // memo PayTask.payV2 gives while setPaid(true) has not been called; the method screen stays
    // open and pay stays enabled.
    click(method, R.id.chargeBtn);
    assertTrue(await(() -> "unpaid".equals(lastToast())));
    assertEquals(created + 1, payments(order));
    assertFalse(method.isFinishing());
    assertTrue(info.findViewById(R.id.payBtn).isEnabled());

    click(method, R.id.weixinBg);
    click(method, R.id.chargeBtn);
    // Choosing WeChat creates a second payment, made = created + 2, before the weixin_api_null
    // toast.
    assertTrue(await(() -> payments(order) == created + 2));
    assertTrue(await(() -> method.getString(R.string.weixin_api_null).equals(lastToast())));
    assertTrue(server().markPaid(order));
    // The order is marked paid on the server before WeChat's ERR_OK answer arrives, so the reload
    // it causes shows has_paied; the chosen address and remark survive that reload.
    start(WXPayEntryActivity.class, payAnswer(BaseResp.ErrCode.ERR_OK));
    assertTrue(method.isFinishing());
    assertEquals(method.getString(R.string.purchase_success), lastToast());
    Button pay = info.findViewById(R.id.payBtn);
    assertTrue(await(() -> pay.getText().toString().equals(info.getString(R.string.has_paied))));
    assertFalse(pay.isEnabled());
    assertEquals("Sun Ba", text(info, R.id.nameTv));
    assertEquals("ring twice", text(info, R.id.remarkEt));
  }

  /** The order screen as the won-order message's link opens it, loaded. */
  private static PurchaseOrderInfoActivity open(long order) {
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ttqg6://callback_goods_pay?orderId=" + order));
    PurchaseOrderInfoActivity info = start(PurchaseOrderInfoActivity.class, link);
    // The money text becomes non-empty only once the order has loaded, so callers read fields
    // after this.
    assertTrue(await(() -> !text(info, R.id.MoneyTv).isEmpty()));
    return info;
  }

  @Test
  public void payNeedsAnAddressAndTheAgreementAndAPaidOrderIsLocked() {
    loginByPhone("13915000203");
    bid(17, true);
    long order = server().lastOrderId();
    PurchaseOrderInfoActivity info = open(order);
    // Without any address the tip shows and pay stays disabled.
    assertTrue(info.findViewById(R.id.noAddressTipTv).isShown());
    assertFalse(info.findViewById(R.id.payBtn).isEnabled());

    address("Zhou Jiu", "13915000203");
    // The screen is opened anew so its load sees the address saved after the first open.
    info = open(order);
    assertEquals("Zhou Jiu", text(info, R.id.nameTv));
    // One tap leaves the agreement unchecked, so pay shows please_agree_contract and starts no
    // screen.
    click(info, R.id.agreeCheckIv);
    click(info, R.id.payBtn);
    assertEquals(info.getString(R.string.please_agree_contract), lastToast());
    assertNull(shadowOf(info).getNextStartedActivity());

    server().markPaid(order);
    info = open(order);
    assertEquals(info.getString(R.string.has_paied), text(info, R.id.payBtn));
    assertFalse(info.findViewById(R.id.payBtn).isEnabled());
    // Once the order is paid, the address row opens no picker.
    click(info, R.id.addressRl);
    assertNull(shadowOf(info).getNextStartedActivity());
  }
}
