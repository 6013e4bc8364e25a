package com.bribelor.ttqg.base.url;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bribelor.common.log.Logger;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.util.ResourceUtil;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.share.ShareCallback;
import com.bribelor.ttqg.base.share.ShareHelper;
import com.bribelor.ttqg.base.weixin.ShareScene;
import com.bribelor.ttqg.base.share.SharePlatform;
import com.bribelor.ttqg.base.share.view.SharePopup;
import com.bribelor.ttqg.base.userinfo.UserInfoStore;
import com.bribelor.ttqg.base.view.ToastUtil;
import com.bribelor.ttqg.charge.view.MyWalletActivity;
import com.bribelor.ttqg.home.view.ActivityHome;
import com.bribelor.ttqg.invite.bean.MyInviteInfo;
import com.bribelor.ttqg.invite.view.InviteActivity;
import com.bribelor.ttqg.login.ActivityLogin;
import com.bribelor.ttqg.purchase.view.PurchaseOrderInfoActivity;

import java.util.ArrayList;

/**
 * URL处理帮助类
 */
public class UrlHandler
{
    /**
     * Filled once by the static block and never changed afterwards. Every share popup receives
     * this same list, so WeChat chat session and WeChat timeline, in that order, are the only
     * choices offered.
     */
    private static ArrayList<SharePopup.ShareTarget> shareItems = new ArrayList<SharePopup.ShareTarget>();
    
    static
    {
        SharePopup.ShareTarget sessionTarget = new SharePopup.ShareTarget(ShareScene.WeChatShareSceneType_Session,
                SharePlatform.SharePlatrormType_WeChat);
        SharePopup.ShareTarget timelineTarget = new SharePopup.ShareTarget(ShareScene.WeChatShareSceneType_Timeline,
                SharePlatform.SharePlatrormType_WeChat);
        
        shareItems.add(sessionTarget);
        shareItems.add(timelineTarget);
    }
    /**
     * Callers switch on these codes. handleUrl can also return -1, which matches none of them and
     * so lands in a caller's default branch.
     */
    public static final int URL_RESULT_SUCCEED = 0x0;
    public static final int URL_RESULT_ERROR = 0x1;
    public static final int URL_RESULT_NON_SCHEMA = 0x2;
    
    /**
     * 处理url schema
     * 
     * @param activity
     *            当前页面
     * @param url
     *            地址
     */
    public static int handleUrl(final Activity activity, String url, boolean processHttpUrl)
    {
        // 处理ttqg6 schema
        if (!TextUtils.isEmpty(url) && url.startsWith("ttqg6://"))
        {
            // If parsing throws, the error is logged and -1 is returned, the same result as for
            // input that is not a link.
            Uri uri = null;
            try
            {
                uri = Uri.parse(url);
            }
            catch (Exception e)
            {
                Logger.logError(e);
                return -1;
            }
            // Branches are tested in order with startsWith, so a name that has a shorter name as
            // its prefix must be checked first. callback_share_page is tested before
            // callback_share; otherwise a share_page link would open the share popup instead of
            // finishing with result 3. A ttqg6 name that matches no branch does nothing but still
            // returns URL_RESULT_SUCCEED.
            if (url.startsWith("ttqg6://callback_charge_page"))
            {
                // 充值页回调无需处理
            }
            else if (url.startsWith("ttqg6://callback_favorite_page"))
            {
                // setResult passes the code to the activity that started this one for a result.
                // The codes are 4 for favorites, 2 for goods index, 3 for share page and tab plus
                // one for the index page.
                activity.setResult(4);
                activity.finish();
            }
            else if (url.startsWith("ttqg6://callback_goods_page"))
            {
                try
                {
                    String saleId = uri.getQueryParameter("saleId"); // 商品详情ID
                    String goodsId = uri.getQueryParameter("goodsId"); // 商品ID
                    String free = uri.getQueryParameter("free");

                    Logger.log("UrlUtil", "saleId:" +saleId);

                    // When free is "1", goodsId opens a free-goods detail; otherwise saleId is
                    // used. A missing or non-numeric id makes Long.valueOf throw, which is caught
                    // and printed, and the method still returns URL_RESULT_SUCCEED.
                    if("1".equals(free)){
                        ActivityNavigator.openFreeGoodsDetail(activity, Long.valueOf(goodsId));
                    }else {
                        ActivityNavigator.openGoodsDetail(activity, Long.valueOf(saleId));
                    }
                }

                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else if (url.startsWith("ttqg6://callback_goodsindex_page"))
            {
                activity.setResult(2);
                activity.finish();
            }
            else if (url.startsWith("ttqg6://callback_index_page"))
            {
                try
                {
                    // The result is the tab index plus one: tab=0 gives 1 and tab=3 gives 4. A
                    // missing or non-numeric tab throws NumberFormatException before finish, so
                    // the activity stays open.
                    activity.setResult(Integer.valueOf(uri.getQueryParameter("tab")) + 1);
                    activity.finish();
                }
                catch (NumberFormatException e)
                {
                    Logger.logError(e);
                }
            }
            else if (url.startsWith("ttqg6://callback_mygoods_page?type="))
            {
                // Matches only when the query starts with type=, but the type value is not read,
                // so the purchase list always opens with 0.
                ActivityNavigator.openMyPurchase(activity, 0);
            }
            else if (url.startsWith("ttqg6://callback_newuserguide_page"))
            {
                // On the home screen it switches to page 4 in place. From any other activity it
                // opens the guide URL through ActivityNavigator.openUrl instead.
                if (activity instanceof ActivityHome)
                {
                    ((ActivityHome) activity).selectPage(4);
                }
                else
                {
                    ActivityNavigator.openUrl(activity, "http://www.app.example/api/user/guide");
                }
            }
            else if (url.startsWith("ttqg6://callback_userindex_page"))
            {
                ActivityNavigator.openUrl(activity, "http://www.app.example/api/user/guide");
            }
            
            else if (url.startsWith("ttqg6://callback_get_invite_award"))
            {
                // 请求接口判断应该展示输入还是领取，跳转到对应页面
                ApiClient.getInstance().fetchInviteInfo(new HttpCallback<MyInviteInfo>()
                {
                    @Override
                    protected void onSuccess(int code, String msg, MyInviteInfo result)
                    {
                        //如果没有邀请注册，跳转到输入邀请
                        if (!result.isHasInvited())
                        {
                            ActivityNavigator.openInputInviteCode(activity);
                        }
                        else
                        {
                            ActivityNavigator.openInviteAward(activity,result);
                        }
                    }

                    @Override
                    protected void onFailure(int errorCode, String msg)
                    {

                    }
                });
                
            }
            else if (url.startsWith("ttqg6://callback_invite_page"))
            {
                Intent intent = new Intent(activity, InviteActivity.class);
                activity.startActivity(intent);
            }
            else if (url.startsWith("ttqg6://callback_goods_pay?orderId="))
            {
                try
                {
                    // A missing or non-numeric orderId is logged, and no order page opens.
                    PurchaseOrderInfoActivity.startOrderInfo(Long.valueOf(uri.getQueryParameter("orderId")), activity);
                }
                catch (NumberFormatException e)
                {
                    Logger.logError(e);
                }
            }
            else if (url.startsWith("ttqg6://callback_share_page"))
            {
                activity.setResult(3);
                activity.finish();
            }
            else if (url.startsWith("ttqg6://callback_need_login"))
            {
                // Login opens only when no user info is stored; for a logged-in user this link
                // does nothing.
                if (UserInfoStore.getUserInfo() == null)
                {
                    activity.startActivity(new Intent(activity, ActivityLogin.class));
                }
            }
            else if (url.startsWith("ttqg6://callback_webview?url="))
            {
                ActivityNavigator.openUrl(activity, uri.getQueryParameter("url"));
                // Returning URL_RESULT_ERROR here, after the url is handed to
                // ActivityNavigator.openUrl, makes WebFragment's client call navigateBack.
                return URL_RESULT_ERROR;
            }
            else if (url.startsWith("ttqg6://callback_customer_service"))
            {
                ActivityNavigator.openCustomerService(activity);
            }
            else if (url.startsWith("ttqg6://callback_my_wallet"))
            {
                Intent intent = new Intent(activity, MyWalletActivity.class);
                activity.startActivity(intent);
            }
            else if (url.startsWith("ttqg6://callback_share"))
            {
                // All five share fields come from the query string and are null when absent. They
                // are final so the listener below can read them later, when the user picks a
                // target.
                final String shareImage = uri.getQueryParameter("shareImage");
                final String shareH5Url = uri.getQueryParameter("shareH5Url");
                final String shareTitle = uri.getQueryParameter("shareTitle");
                final String shareDigest = uri.getQueryParameter("shareDigest");
                final String shareContent = uri.getQueryParameter("shareContent");
                
                final SharePopup popup = new SharePopup(activity, shareItems, new SharePopup.ShareListener()
                {
                    
                    @Override
                    public void onShareSelected(int channel, ShareScene scene, SharePlatform platform)
                    {
                        // A fresh callback and ShareHelper are built for each selection. Success
                        // shows the share-success string, and failure shows the returned message
                        // through showNonEmptyToast.
                        ShareCallback callback = new ShareCallback()
                        {
                            @Override
                            public void onShareSuccess()
                            {
                                ToastUtil.showToast(ResourceUtil.getString(R.string.share_success));
                            }
                            
                            @Override
                            public void onShareFailure(int type, String msg)
                            {
                                ToastUtil.showNonEmptyToast(msg);
                            }
                        };
                        ShareHelper shareHelper = new ShareHelper(callback);
                        shareHelper.shareWebPage(activity, shareTitle, shareContent, shareDigest, shareH5Url, shareImage, platform, scene,
                                callback);
                    }
                    
                    @Override
                    public void onDismissed()
                    {
                        
                    }
                });
                popup.show();
            }
            // Reached by every ttqg6 branch except the webview one, including a name that matched
            // no branch.
            return URL_RESULT_SUCCEED;
        }
        else if (url != null && url.startsWith("http://www.app.example"))
        {
            return URL_RESULT_NON_SCHEMA;
        }
        return -1;
    }
    
}
