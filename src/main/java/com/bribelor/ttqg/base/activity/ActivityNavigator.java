/*
 * Maps each app screen to a fragment class, a container id and an action bar flag, and packs the
 * screen's arguments into a Bundle under fixed string keys. Every method but openCustomerService
 * then hands off to ActivityFragmentBase.startFragmentActivity. The fragment that is opened must
 * read each value with the same key string it was put under. Several screens share a container id,
 * and that causes no clash: the id only names the FrameLayout that each new activity instance
 * builds for itself.
 */
package com.bribelor.ttqg.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.share.view.FragmentQD;
import com.bribelor.ttqg.base.url.WebFragment;
import com.bribelor.ttqg.goods.view.FragmentBidList;
import com.bribelor.ttqg.goods.view.FragmentGoodsDetail;
import com.bribelor.ttqg.goods.view.FragmentPreviousDeal;
import com.bribelor.ttqg.home.bean.GoodsListInfo;
import com.bribelor.ttqg.invite.bean.MyInviteInfo;
import com.bribelor.ttqg.invite.view.FragmentInviteAward;
import com.bribelor.ttqg.invite.view.InputInviteCodeFragment;
import com.bribelor.ttqg.personcenter.bean.AddressInfo;
import com.bribelor.ttqg.personcenter.view.ActivityCustomerService;
import com.bribelor.ttqg.personcenter.view.FragmentModifyMobile;
import com.bribelor.ttqg.personcenter.view.FragmentMyOutboxing;
import com.bribelor.ttqg.personcenter.view.FragmentMyPurchaseboxing;
import com.bribelor.ttqg.personcenter.view.FragmentNotifycation;
import com.bribelor.ttqg.personcenter.view.FragmentOutboxCreate;
import com.bribelor.ttqg.personcenter.view.FragmentSetting;
import com.bribelor.ttqg.personcenter.view.FragmentVersion;
import com.bribelor.ttqg.photo.view.FragmentPhotoBroswer;

import java.util.ArrayList;

/**
 * Static entry points for screens. All except openCustomerService go through ActivityFragmentBase,
 * so the context must be an Activity, and the last argument tells whether the screen shows the action bar.
 */
public class ActivityNavigator {

    /**
     * 地址数据传参key
     */
    public static String KEY_ADDRESS_INFO = "ADDRESSINFOKEY";

    /**
     * 商品参数key
     */
    public static String KEY_GOODS_ID = "GOODSID";

    /**
     * 商品销售Id
     */
    public static String KEY_SALES_ID = "SALESID";

    /**
     * 是否是试用
     */
    public static String KEY_FREE = "FREE";

    /**
     * Search keyword key, filled by openSearchResult.
     */
    public static String KEY_SEARCH = "SEARCH_KEY";

    /**
     * The caller picks the fragment class; this screen shows no action bar and gets no arguments.
     */
    public static void openAddressList(String fragmentName, Context context) {
        ActivityFragmentBase.startFragmentActivity(context, null, R.id.address_list_id, fragmentName, false);
    }

    /**
     * Same screen as openAddressList, except the caller's bundle, which may be null, is passed
     * through as the fragment's arguments.
     */
    public static void openAddressListWithBundle(String fragmentName, Context context, Bundle bundle) {
        ActivityFragmentBase.startFragmentActivity(context, bundle, R.id.address_list_id, fragmentName, false);
    }

    /**
     * addressInfo is stored as Serializable under KEY_ADDRESS_INFO, and this screen shows the
     * action bar.
     */
    public static void openNewAddress(String fragmentName, Context context, AddressInfo addressInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ADDRESS_INFO, addressInfo);
        ActivityFragmentBase.startFragmentActivity(context, bundle, R.id.new_address_id, fragmentName, true);
    }

    public static void openGoodsDetailWithSales(Context context, long goodsId, long salesId) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_GOODS_ID, goodsId);
        bundle.putLong(KEY_SALES_ID, salesId);
        ActivityFragmentBase.startFragmentActivity(context, bundle, R.id.goods_detail, FragmentGoodsDetail.class
                .getName(), true);
    }

    /**
     * goodsId is fixed at 0, so only the sales id is real; for example, openGoodsDetail(ctx, 42)
     * sends GOODSID=0 and SALESID=42.
     */
    public static void openGoodsDetail(Context context, long salesId) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_GOODS_ID, 0);
        bundle.putLong(KEY_SALES_ID, salesId);
        ActivityFragmentBase.startFragmentActivity(context, bundle, R.id.goods_detail, FragmentGoodsDetail.class
                .getName(), true);
    }

    /**
     * No sales id is put here; FREE=true marks the trial variant of the detail screen.
     */
    public static void openFreeGoodsDetail(Context context, long goodsId) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_GOODS_ID, goodsId);
        bundle.putBoolean(KEY_FREE, true);
        ActivityFragmentBase.startFragmentActivity(context, bundle, R.id.goods_detail, FragmentGoodsDetail.class
                .getName(), true);
    }

    public static void openSearch(String className, Context context) {
        ActivityFragmentBase.startFragmentActivity(context, null, R.id.search_id, className, false);
    }

    /**
     * The keyword goes under KEY_SEARCH, into a different container id from openSearch.
     */
    public static void openSearchResult(String className, Context context, String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SEARCH, keyword);
        ActivityFragmentBase.startFragmentActivity(context, bundle, R.id.search_result_id, className, false);
    }

    /**
     * Reuses the search_id container id; index goes under "PURCHASEINDEX".
     */
    public static void openMyPurchase(Context context, int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("PURCHASEINDEX", index);
        ActivityFragmentBase.startFragmentActivity(context, bundle, R.id.search_id, FragmentMyPurchaseboxing.class
                .getName(), true);
    }

    /**
     * goodId goes under "GOODID_OUTBOX"; this screen shows no action bar.
     */
    public static void openMyOutbox(Context context, long goodId) {
        Bundle bundle = new Bundle();
        bundle.putLong("GOODID_OUTBOX", goodId);
        ActivityFragmentBase.startFragmentActivity(context, bundle, R.id.search_id, FragmentMyOutboxing.class.getName(),
                false);
    }

    /**
     * id goes under "DEAL_SALEID".
     */
    public static void openPreviousDeal(Context context, long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("DEAL_SALEID", id);
        ActivityFragmentBase.startFragmentActivity(context, bundle, R.id.previous_deal_id,
                FragmentPreviousDeal.class.getName(), false);
    }

    /**
     * saleId goes under "BID_SALEID"; this screen shows the action bar.
     */
    public static void openBidList(Context context, long saleId) {
        Bundle bundle = new Bundle();
        bundle.putLong("BID_SALEID", saleId);
        ActivityFragmentBase.startFragmentActivity(context, bundle, R.id.previous_deal_id, FragmentBidList.class
                .getName(), true);
    }

    public static void openOutboxCreate(Context context, GoodsListInfo goodsInfo) {
        Bundle bundle = new Bundle();
        // The whole GoodsListInfo object is stored as Serializable under "COMMENT_SALEID".
        bundle.putSerializable("COMMENT_SALEID", goodsInfo);
        ActivityFragmentBase.startFragmentActivity(context, bundle, R.id.previous_deal_id,
                FragmentOutboxCreate.class.getName(), true);
    }

    public static void openUrl(Context context, String urlString) {
        Bundle bundle = new Bundle();
        // The URL string goes in with putSerializable under "URL_KEY", and it can still be read
        // back as a String.
        bundle.putSerializable("URL_KEY", urlString);
        ActivityFragmentBase.startFragmentActivity(context, bundle, R.id.previous_deal_id, WebFragment.class.getName(), false);
    }

    /**
     * Same as openUrl plus a NEED_LOGIN entry, which openUrl does not put at all.
     */
    public static void openUrlWithLogin(Context context, String urlString, boolean needLogin) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("URL_KEY", urlString);
        bundle.putBoolean("NEED_LOGIN", needLogin);
        ActivityFragmentBase.startFragmentActivity(context, bundle, R.id.previous_deal_id, WebFragment.class.getName(), false);
    }

    public static void openNotification(Context context) {
        ActivityFragmentBase.startFragmentActivity(context, null, R.id.previous_deal_id, FragmentNotifycation.class.getName(), true);
    }

    public static void openPhotoBrowser(Context context, ArrayList<String> photoUrls, int pos) {
        Bundle bundle = new Bundle();
        // The ArrayList is stored as Serializable, with pos alongside under "URL_PHOTO_POS".
        bundle.putSerializable("URL_PHOTO_URLS", photoUrls);
        bundle.putInt("URL_PHOTO_POS", pos);
        ActivityFragmentBase.startFragmentActivity(context, bundle, R.id.previous_deal_id, FragmentPhotoBroswer.class.getName(), false);
    }

    public static void openSetting(Context context) {
        ActivityFragmentBase.startFragmentActivity(context, null, R.id.previous_deal_id, FragmentSetting.class.getName(), true);
    }

    /**
     * Starts its own activity class with startActivity, so any Context works here and no result is
     * requested.
     */
    public static void openCustomerService(Context context) {
        context.startActivity(new Intent(context, ActivityCustomerService.class));
    }

    public static void openQD(Context context, String url) {
        Bundle bundle = new Bundle();
        // url goes under "QD_URL" with putString.
        bundle.putString("QD_URL", url);
        ActivityFragmentBase.startFragmentActivity(context, bundle, R.id.previous_deal_id, FragmentQD.class.getName(), true);
    }

    public static void openVersion(Context context) {
        ActivityFragmentBase.startFragmentActivity(context, null, R.id.previous_deal_id, FragmentVersion.class.getName(), true);
    }


    public static void openInputInviteCode(Context context) {
        ActivityFragmentBase.startFragmentActivity(context, null, R.id.input_invite_cde, InputInviteCodeFragment.class.getName(), true);
    }

    public static void openInviteAward(Context context, MyInviteInfo inviteInfo) {
        Bundle bundle = new Bundle();
        // inviteInfo is stored as Serializable under "INVITE_INFO".
        bundle.putSerializable("INVITE_INFO", inviteInfo);
        ActivityFragmentBase.startFragmentActivity(context, bundle, R.id.input_invite_cde, FragmentInviteAward.class.getName(), true);
    }

    public static void openModifyMobile(Context context) {
        ActivityFragmentBase.startFragmentActivity(context, null, R.id.input_invite_cde, FragmentModifyMobile.class.getName(), true);
    }

    /**
     * fragmentName may be any fragment class name; showActionBar is passed through unchanged.
     */
    public static void openFragment(Context context, String fragmentName, boolean showActionBar) {
        // Passes no argument bundle, so the fragment is instantiated without arguments.
        ActivityFragmentBase.startFragmentActivity(context, null, R.id.input_invite_cde, fragmentName, showActionBar);
    }
}
