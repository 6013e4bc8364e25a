package com.bribelor.ttqg.wxapi;

import com.bribelor.ttqg.base.weixin.WeChatManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat starts this activity with the result of a payment; the result goes to WeChatManager and
 * the activity closes.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        WeChatManager.getInstance().handlePayResp(resp);
        finish();
    }
}
