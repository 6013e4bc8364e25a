package com.bribelor.ttqg.base.share;

import android.app.Activity;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.util.ResourceUtil;
import com.bribelor.ttqg.base.weixin.ShareScene;
import com.bribelor.ttqg.base.weixin.WeChatManager;

/**
 * Shares a web page: WeChat targets go through WeChatManager, whose answer reaches the
 * ShareCallback (without WeChat installed the callback hears so at once); the QD target opens
 * the QR-code poster of the page.
 */
public class ShareHelper implements com.bribelor.ttqg.base.weixin.ShareCallback {

    private ShareCallback callback;

    public ShareHelper(ShareCallback callback) {
        this.callback = callback;
    }

    /**
     * In a WeChat chat the page shows title and digest; on the timeline it shows content as its
     * title. A null callback keeps the one given to the constructor.
     */
    public void shareWebPage(Activity activity, String title, String content, String digest, String url, String imageUrl,
                             SharePlatform platform, ShareScene scene, ShareCallback callback) {
        if (callback != null) {
            this.callback = callback;
        }
        switch (platform) {
            case SharePlatrormType_WeChat:
                if (!WeChatManager.getInstance().getApi(activity).isWXAppInstalled()) {
                    onFailure(-1, ResourceUtil.getString(R.string.weixin_api_null));
                    break;
                }
                WeChatManager.getInstance().shareWebpageByUrl(activity, title, digest, content, url, scene, this, imageUrl);
                break;
            case SharePlatrormType_QD:
                ActivityNavigator.openQD(activity, url);
                break;
        }
    }

    @Override
    public void onSuccess() {
        if (callback != null) {
            callback.onShareSuccess();
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        if (callback != null) {
            callback.onShareFailure(code, msg);
        }
    }
}
