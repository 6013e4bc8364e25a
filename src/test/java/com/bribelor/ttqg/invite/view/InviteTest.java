/*
 * Tests the invite feature. The home shortcut opens InviteActivity, which shows the user's code,
 * copies it on a long press and offers WeChat and poster sharing. The award link, tapped in the
 * guide page's WebView, opens a code form that sends the code, finishes and opens
 * FragmentInviteAward. The form refuses an empty code and an unknown one. link() feeds a URL to
 * the WebView client, opened() waits for the next started activity, and share() returns the
 * channel row of the latest popup.
 */
package com.bribelor.ttqg.invite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityFragmentBase;
import com.bribelor.ttqg.base.share.view.FragmentQD;
import com.bribelor.ttqg.base.userinfo.UserInfoStore;
import com.bribelor.ttqg.base.view.CustomWebView;
import com.bribelor.ttqg.base.weixin.WeChatManager;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.tracking.ShadowMobclickAgent;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Invite friends; the invite award link with the invite code form. */
public class InviteTest extends AppTestBase {

  @Test
  public void homeShortcutShowsMyCodeCopiesItAndShares() {
    loginByPhone("13916380001");
    ActivityHome home = openHome();
    // The wait's result is not asserted; it only gives the top bar time to appear.
    await(() -> home.findViewById(R.id.top_bar_img0) != null);
    click(home, R.id.top_bar_img0);
    InviteActivity invite = next(home);
    String code = myCode(invite);
    // A new user starts with 0 coins.
    assertEquals("0", text(invite, R.id.totalCoinTv));

    invite.findViewById(R.id.inviteCodeTv).performLongClick();
    ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals("邀请码已复制", lastToast());

    installWeChat(); // without it the app says WeChat is missing and sends nothing
    ViewGroup slots = share(invite);
    // Opening the share popup records an analytics event carrying the user id as the latest one.
    assertEquals("__invitefriends {userid=" + UserInfoStore.getUserInfo().getUid() + "}",
        ShadowMobclickAgent.EVENTS.get(ShadowMobclickAgent.EVENTS.size() - 1));
    for (int i = 0; i < 3; i++) {
      assertEquals(View.VISIBLE, slots.getChildAt(i).getVisibility());
    }
    click(slots.getChildAt(0));
    // The first slot launches an activity in the WeChat package.
    assertEquals("com.tencent.mm", shadowOf(invite).getNextStartedActivity().getComponent().getPackageName());
    // A WeChat share answer with errCode 0 must produce the success toast.
    SendMessageToWX.Resp answer = new SendMessageToWX.Resp();
    answer.errCode = 0;
    WeChatManager.getInstance().handleShareResp(answer);
    assertEquals("分享成功", lastToast());

    // share() reopens the popup. The third slot opens FragmentQD with a poster URL that ends with
    // the user's code.
    click(share(invite).getChildAt(2));
    Intent poster = shadowOf(invite).getNextStartedActivity();
    assertEquals(FragmentQD.class.getName(), poster.getStringExtra("class_name"));
    assertTrue(poster.getBundleExtra("activity_bundle_key").getString("QD_URL").endsWith("?code=" + code));
  }

  @Test
  public void awardLinkAsksForTheCodeOnceThenShowsTheAward() {
    loginByPhone("13916390001");
    // The first user only reads their code. The second user, logged in next, enters it.
    String inviterCode = myCode(start(InviteActivity.class, new Intent()));
    loginByPhone("13916390002");
    Activity web = guidePage();
    link(web, "ttqg6://callback_get_invite_award");
    ActivityFragmentBase form = opened(web);
    ((EditText) form.findViewById(R.id.invite_code)).setText(inviterCode.toLowerCase());
    // The code was typed in lower case and the form still accepts it.
    click(form, R.id.receive_award);
    assertTrue(await(form::isFinishing));
    // The award records a coupon event of amount 1 as the latest analytics event.
    assertEquals("__receive_coupon {amount=1}",
        ShadowMobclickAgent.EVENTS.get(ShadowMobclickAgent.EVENTS.size() - 1));
    ActivityFragmentBase award = next(form);
    assertEquals(FragmentInviteAward.class.getName(), award.getIntent().getStringExtra("class_name"));
    assertTrue(await(() -> share(award) != null)); // once it has loaded the invite info
    click(award, R.id.check_my_code);
    InviteActivity mine = next(award);
    String code = myCode(mine);
    // After the award, the invitee has 5 coins on both screens.
    assertEquals("5", text(mine, R.id.totalCoinTv));
    assertEquals(code, text(award, R.id.inviteCodeTv));
    assertEquals("5", text(award, R.id.totalCoinTv));

    // A second tap on the link goes straight to the award screen instead of the code form.
    link(web, "ttqg6://callback_get_invite_award");
    ActivityFragmentBase again = opened(web);
    assertEquals(FragmentInviteAward.class.getName(), again.getIntent().getStringExtra("class_name"));
    assertEquals(code, text(again, R.id.inviteCodeTv));
  }

  @Test
  public void codeFormSendsNoEmptyCodeAndKeepsARefusedOne() {
    loginByPhone("13916390003");
    Activity web = guidePage();
    link(web, "ttqg6://callback_get_invite_award");
    ActivityFragmentBase form = opened(web);
    // Baseline for sent codes. The empty click below must not add to it, so only the NOSUCH
    // attempt does.
    int sent = sentCodes();
    click(form, R.id.receive_award);
    assertEquals("尚未输入邀请码", lastToast());
    ((EditText) form.findViewById(R.id.invite_code)).setText("NOSUCH");
    click(form, R.id.receive_award);
    assertTrue(await(() -> "邀请码无效".equals(lastToast())));
    assertEquals(sent + 1, sentCodes());
    assertFalse(form.isFinishing());
  }

  private static int sentCodes() {
    // Matches the whole log line, so only POSTs to exactly this path are counted.
    return (int) server().log().stream().filter(line -> line.equals("POST /api/user/invitecode")).count();
  }

  private static Activity guidePage() {
    ActivityHome home = openHome();
    await(() -> home.findViewById(R.id.top_bar_img2) != null);
    click(home, R.id.top_bar_img2);
    return next(home);
  }

  /** A tap on a link in the page the activity shows. */
  static void link(Activity web, String url) {
    WebView view = ((CustomWebView) web.findViewById(R.id.web_content)).getWebView();
    // Calls the page's WebViewClient directly, as the WebView would for a tapped link; its return
    // value is ignored.
    shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
  }

  static <T extends Activity> T opened(Activity from) {
    // Peeks first so the intent is still there for next() to consume.
    assertTrue(await(() -> shadowOf(from).peekNextStartedActivity() != null));
    return next(from);
  }

  private static String myCode(InviteActivity invite) {
    assertTrue(await(() -> text(invite, R.id.inviteCodeTv).length() > 0));
    return text(invite, R.id.inviteCodeTv);
  }

  private static ViewGroup share(Activity activity) {
    click(activity, R.id.inviteBtn);
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    // Null while no popup has been shown; otherwise the share channel row inside it.
    return popup == null ? null : popup.getContentView().findViewById(R.id.shareChannelLayoutTop);
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }
}
