package com.bribelor.ttqg.base.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.bribelor.ttqg.AppTestBase;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.prefs.PreferenceUtils;
import com.bribelor.ttqg.base.view.CustomWebView;
import com.bribelor.ttqg.home.bean.IndexBannerInfo;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.charge.view.MyWalletActivity;

import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** In-app web pages and the ttqg6:// commands. */
public class WebTest extends AppTestBase {

  /**
   * GUIDE is the page the top bar, a home banner and two commands are expected to open.
   */
  private static final String GUIDE = "http://www.app.example/api/user/guide";

  @Test
  public void homeOpensAppPagesWithTheAppsHeadersAndLoginPagesThroughExchange() {
    loginByPhone("13916410001");
    ActivityHome home = openHome();
    // The home views appear only after the home replies arrive, hence the wait before the click.
    await(() -> home.findViewById(R.id.top_bar_img2) != null);
    click(home, R.id.top_bar_img2);
    Activity guide = next(home);
    WebView page = webView(guide);
    assertEquals(GUIDE, shadowOf(page).getLastLoadedUrl());
    Map<String, String> headers = shadowOf(page).getLastAdditionalHttpHeaders();
    // The token header must equal the token stored by the login above.
    assertEquals(PreferenceUtils.getString("LOGIN_TOKEN", ""), headers.get("token"));
    assertEquals("1", headers.get("platform"));
    assertEquals("1.0.0", headers.get("version"));
    assertTrue(page.getSettings().getUserAgentString().endsWith(" ttqg/1.0.0"));
    boolean[] alerted = new boolean[1];
    // The listener runs when the alert's result is answered, which sets alerted.
    page.getWebChromeClient().onJsAlert(page, GUIDE, "a", new JsResult(r -> alerted[0] = true));
    JsResult confirm = new JsResult(r -> { });
    page.getWebChromeClient().onJsConfirm(page, GUIDE, "c", confirm);
    assertTrue(alerted[0] && shadowOf(confirm).wasCancelled()); // answered: the page's script goes on
    // The page's client must claim the ttqg6 link by returning true, then open WebFragment and
    // finish the guide page.
    assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ttqg6://callback_webview?url=" + GUIDE));
    assertEquals(WebFragment.class.getName(), started(guide));
    assertTrue(guide.isFinishing());

    ViewPager banners = home.findViewById(R.id.banner_view);
    banners.setCurrentItem(3);
    // bannerFor searches only the pager's current children by the IndexBannerInfo tag, failing
    // with "no banner" when none matches.
    click(bannerFor(banners, GUIDE));
    page = webView(next(home));
    // A banner link goes through the exchange page, with the target appended raw as its url
    // parameter.
    assertEquals("http://www.app.example/api/exchange?url=" + GUIDE, shadowOf(page).getLastLoadedUrl());
    assertEquals("1", shadowOf(page).getLastAdditionalHttpHeaders().get("platform"));
  }

  @Test
  public void messageRowRunsItsCommand() {
    ActivityHome home = openHome();
    click(home, R.id.new_message);
    Activity messages = next(home);
    await(() -> messages.findViewById(R.id.sys_content) != null);
    click(messages, R.id.sys_content);
    assertEquals(MyWalletActivity.class.getName(), started(messages)); // the newest message's link
  }

  @Test
  public void linkIntentOpensActivityWebOtherHostsGetNoHeaders() {
    String url = "http://www.shop.example/page?a=1";
    // The target is encoded into the query, and resolveActivity checks that the manifest sends
    // this browsable link to ActivityWeb.
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ttqg6://callback_webview?url=" + Uri.encode(url)))
        .addCategory(Intent.CATEGORY_BROWSABLE);
    assertEquals(ActivityWeb.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
        .resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
    ActivityWeb web = start(ActivityWeb.class, link);
    WebView page = webView(web);
    assertEquals(url, shadowOf(page).getLastLoadedUrl());
    // The page is on another host, and it gets no extra headers at all, so the value is null.
    assertNull(shadowOf(page).getLastAdditionalHttpHeaders());
  }

  @Test
  public void eachCommandDoesItsJob() {
    // Each row holds a link, what handleUrl must return as text, and the expected effect. Most
    // commands return 0, callback_webview returns 1, an app-host page returns 2, and another host
    // or null returns -1.
    String[][] table = {
        {"ttqg6://callback_charge_page", "0", "nothing"},
        {"ttqg6://callback_favorite_page", "0", "result 4"},
        {"ttqg6://callback_goodsindex_page", "0", "result 2"},
        {"ttqg6://callback_index_page?tab=1", "0", "result 2"},
        {"ttqg6://callback_index_page?tab=x", "0", "nothing"},
        {"ttqg6://callback_share_page", "0", "result 3"},
        {"ttqg6://callback_goods_page?saleId=101&goodsId=11", "0", "FragmentGoodsDetail GOODSID=0 SALESID=101"},
        {"ttqg6://callback_goods_page?goodsId=21&free=1", "0", "FragmentGoodsDetail FREE=true GOODSID=21"},
        {"ttqg6://callback_mygoods_page?type=2", "0", "FragmentMyPurchaseboxing PURCHASEINDEX=0"},
        {"ttqg6://callback_newuserguide_page", "0", "WebFragment URL_KEY=" + GUIDE},
        {"ttqg6://callback_userindex_page", "0", "WebFragment URL_KEY=" + GUIDE},
        {"ttqg6://callback_invite_page", "0", "InviteActivity"},
        {"ttqg6://callback_goods_pay?orderId=7", "0", "PurchaseOrderInfoActivity OREDER_KEY=7"},
        {"ttqg6://callback_need_login", "0", "ActivityLogin"},
        {"ttqg6://callback_webview?url=http://www.shop.example/x", "1", "WebFragment URL_KEY=http://www.shop.example/x"},
        {"ttqg6://callback_customer_service", "0", "ActivityCustomerService"},
        {"ttqg6://callback_my_wallet", "0", "MyWalletActivity"},
        {"http://www.app.example/any", "2", "nothing"},
        {"http://www.shop.example/any", "-1", "nothing"},
        {null, "-1", "nothing"},
    };
    for (String[] row : table) {
      // A new activity for each row keeps one row's started intent or result from leaking into the
      // next.
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      assertEquals(row[0], row[1], "" + UrlHandler.handleUrl(activity, row[0], false));
      assertEquals(row[0], row[2], effect(activity));
    }

    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    UrlHandler.handleUrl(activity, "ttqg6://callback_share?shareH5Url=http%3A%2F%2Fa.example&shareTitle=T", false);
    ViewGroup slots = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
        .findViewById(R.id.shareChannelLayoutTop);
    assertEquals(View.VISIBLE, slots.getChildAt(1).getVisibility());
    // The share command's popup shows slot 1 and hides slot 2, the poster slot.
    assertEquals(View.GONE, slots.getChildAt(2).getVisibility());

    loginByPhone("13916410002");
    // After login, callback_need_login must open nothing, as the check on effect below shows.
    UrlHandler.handleUrl(activity, "ttqg6://callback_need_login", false);
    ActivityHome home = openHome();
    UrlHandler.handleUrl(home, "ttqg6://callback_newuserguide_page", false);
    assertEquals("nothing", effect(activity));
    // On the home screen the guide command switches the home pager to item 4 instead of opening
    // WebFragment.
    assertEquals(4, ((ViewPager) home.findViewById(R.id.home_viewpager)).getCurrentItem());
  }

  /** What the command did to the activity: the result it finished with, or the screen it opened. */
  private static String effect(Activity activity) {
    // A finishing activity is reported by its result code, as in "result 4".
    if (activity.isFinishing()) {
      return "result " + shadowOf(activity).getResultCode();
    }
    Intent intent = shadowOf(activity).getNextStartedActivity();
    if (intent == null) {
      return "nothing";
    }
    String name = intent.getStringExtra("class_name");
    // With a class_name extra the intent goes through a host activity and its arguments sit in the
    // activity_bundle_key bundle; otherwise the intent's own extras are used.
    Bundle args = name != null ? intent.getBundleExtra("activity_bundle_key") : intent.getExtras();
    StringBuilder text = new StringBuilder(name != null ? name : intent.getComponent().getClassName());
    // This keeps only the simple name: for "a.b.InviteActivity", lastIndexOf gives 3 and the first
    // 4 characters are cut; with no dot it gives -1 and nothing is cut.
    text.delete(0, text.lastIndexOf(".") + 1);
    // The TreeSet sorts the keys so the text is stable, for example "FREE=true GOODSID=21".
    for (String key : args == null ? new TreeSet<String>() : new TreeSet<>(args.keySet())) {
      text.append(' ').append(key).append('=').append(args.get(key));
    }
    return text.toString();
  }

  private static View bannerFor(ViewPager banners, String url) {
    for (int i = 0; i < banners.getChildCount(); i++) {
      Object tag = banners.getChildAt(i).getTag();
      if (tag instanceof IndexBannerInfo && url.equals(((IndexBannerInfo) tag).getUrl())) {
        return banners.getChildAt(i);
      }
    }
    throw new AssertionError("no banner " + url);
  }

  static WebView webView(Activity activity) {
    // web_content is a CustomWebView, and the test needs the WebView inside it.
    return ((CustomWebView) activity.findViewById(R.id.web_content)).getWebView();
  }
}
