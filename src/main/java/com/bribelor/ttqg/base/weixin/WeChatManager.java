/*
 * Wraps the WeChat SDK's IWXAPI in a lazily created singleton for login, payment and webpage
 * sharing. Each request method stores its callback, registers the app on demand through getApi,
 * then sends a request to WeChat and returns. The outcome arrives later, when the matching handle
 * method is called with WeChat's response and routes it to the stored callback. Only the latest
 * callback of each kind is held, so a second request made before the first answer redirects that
 * answer.
 */
package com.bribelor.ttqg.base.weixin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.util.ResourceUtil;
import com.bribelor.ttqg.base.view.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatManager {

    private static WeChatManager instance;

    private IWXAPI api;

    /**
     * Stays false while WeChat is absent or registerApp fails, so getApi retries registration on
     * every call until it succeeds.
     */
    private boolean registered = false;

    /**
     * None of these callbacks is cleared after use, so a later response of the same kind reaches
     * the same callback again.
     */
    private ShareCallback shareCallback;
    private PayCallback payCallback;
    private LoginCallback loginCallback;

    private WeChatManager() {
    }

    public static WeChatManager getInstance() {
        if (instance == null) {
            instance = new WeChatManager();
        }

        return instance;
    }

    /**
     * May return an api that is not registered; login and pay still check isWXAppInstalled before
     * sending.
     */
    public IWXAPI getApi(Context context) {
        if (!registered) {
            registerWeChat(context);
        }

        return api;
    }

    /**
     * 注册微信
     *
     * @return 支持微信登录返回true, 不支持微信登录返回false
     */
    private boolean registerWeChat(Context context) {

        if (api == null) {
            // Created once, with the context of the first call; later calls reuse it.
            api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        }

        // registerApp is only attempted when WeChat is installed, so the result is false whenever
        // it is not.
        if (api.isWXAppInstalled()) {
            if (!registered) {
                registered = api.registerApp("YOUR_WECHAT_APP_ID");
                if (registered) {
                    Log.i("WXManager", "registerApp success!");
                } else {
                    Log.i("WXManager", "registerApp fail!");
                }
            }

        } else {
            Log.i("WXManager", "not install WeChatLogin");
        }

        return registered;
    }

    public void login(Context context, LoginCallback loginCallback) {
        this.loginCallback = loginCallback;

        IWXAPI api = getApi(context);
        if (api != null && api.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            req.transaction = "weixin_login";
            // 调用微信登录
            if (api.sendReq(req)) {
                Log.e("WeChatManager", "call weixin login success");
            } else {
                Log.e("WeChatManager", "call weixin login failure");
            }
        } else {
            // When WeChat is absent the user sees a toast and loginCallback is not called.
            ToastUtil.showToast(context, R.string.weixin_api_null);
        }


    }

    /**
     * 登录微信处理回调状态信息
     */
    public void handleLoginResp(BaseResp resp) {
        // Responses that are not SendAuth.Resp are ignored, so other response types can be passed
        // in safely; so is an answer when no login callback is set, as for pay and share.
        if (resp != null && resp instanceof SendAuth.Resp && loginCallback != null) {
            // The code is read before the error check but passed on only for ERR_OK; other
            // outcomes pass the raw errCode, with one message for cancel and another for any other
            // failure.
            String code = ((SendAuth.Resp) resp).code;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                loginCallback.onCodeReceived(code);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                loginCallback.onFailure(resp.errCode, ResourceUtil.getString(R.string.login_user_cancel));
            } else {
                loginCallback.onFailure(resp.errCode, ResourceUtil.getString(R.string.login_fail));
            }
        }
    }

    /**
     * 调起微信支付
     * <p>
     * request微信支付参数bean
     */
    public void pay(Context context, WeChatPayRequestBean request, PayCallback callback) {
        payCallback = callback;

        IWXAPI api = getApi(context);
        if (api != null && api.isWXAppInstalled()) {
            final PayReq req = new PayReq();
            // request must be non-null; its fields, including the sign, are copied one to one into
            // PayReq, and this method computes none of them.
            req.appId = request.getAppid();
            req.partnerId = request.getPartnerid();
            req.prepayId = request.getPrepayid();
            req.packageValue = request.getPackageStr();
            req.nonceStr = request.getNoncestr();
            req.timeStamp = request.getTimestamp();
            req.sign = request.getSign();

            // 调起微信支付
            if (api.sendReq(req)) {
                Log.e("WeChatManager", "call weixin pay success");
            } else {
                Log.e("WeChatManager", "call weixin pay failure");
            }
        } else {
            ToastUtil.showToast(context, R.string.weixin_api_null);
        }
    }

    /**
     * 微信支付 处理回调状态信息
     */
    public void handlePayResp(BaseResp resp) {

        // Unlike login and share, pay responses are picked out by getType rather than by class.
        if (resp != null && resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && payCallback != null) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                payCallback.onSuccess();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                payCallback.onFailure(resp.errCode, ResourceUtil.getString(R.string.pay_user_cancel));
            } else {
                payCallback.onFailure(resp.errCode, ResourceUtil.getString(R.string.pay_failure));
            }
        }
    }

    /**
     * 分享 网页
     */
    public void shareWebpage(Context context, String title, String description, String timelineTitle, String url, ShareScene scene, ShareCallback shareCallback, Bitmap thumbBmp) {
        this.shareCallback = shareCallback;

        IWXAPI api = getApi(context);
        // Only a null api stops sharing; unlike login and pay, installation is not checked here.
        if (api != null) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            // The timeline uses timelineTitle as both title and description, and the other two
            // texts are not used.
            if (scene == ShareScene.WeChatShareSceneType_Timeline) {
                msg.title = timelineTitle;
                msg.description = timelineTitle;
            } else {
                msg.title = title;
                msg.description = description;
            }
            // The thumbnail is capped at 20 * 1024 = 20480 bytes; thumbBmp must be non-null, since
            // compressThumbnail encodes it directly.
            msg.thumbData = compressThumbnail(thumbBmp, 20 * 1024);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A millisecond timestamp gives each request its own transaction string.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = scene.getSceneValue();

            // The send result is ignored; the callback hears only from handleShareResp.
            api.sendReq(req);
        }
    }

    public void shareWebpageByUrl(final Context context, final String title, final String description, final String timelineTitle, final String url, final ShareScene scene, final ShareCallback shareCallback, String imgUrl) {
        // A null or empty imgUrl shares at once with the bundled logo. Otherwise the share waits
        // for Glide to load the image asynchronously, and a failed load falls back to the logo, so
        // both load outcomes lead to a share.
        if (TextUtils.isEmpty(imgUrl)) {
            shareWebpage(context, title, description, timelineTitle, url, scene, shareCallback, ResourceUtil.getBitmap(R.drawable.ttqg_logo));
        } else {
            Glide.with(context).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    shareWebpage(context, title, description, timelineTitle, url, scene, shareCallback, resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    Bitmap resource = ResourceUtil.getBitmap(R.drawable.ttqg_logo);
                    shareWebpage(context, title, description, timelineTitle, url, scene, shareCallback, resource);
                }
            });
        }
    }

    public void handleShareResp(BaseResp resp) {
        if (resp == null || !(resp instanceof SendMessageToWX.Resp)) {
            return;
        }

        if (shareCallback != null) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                shareCallback.onSuccess();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                shareCallback.onFailure(resp.errCode, ResourceUtil.getString(R.string.share_user_cancel));
            } else {
                shareCallback.onFailure(resp.errCode, ResourceUtil.getString(R.string.share_failure));
            }
        }
    }

    /**
     * Tries a lossless PNG first and returns it if it fits in maxSize; otherwise it re-encodes as
     * JPEG at quality 100, 90 and so on down to 20, stopping at the first that fits. After quality
     * 20 the loop breaks at options 10, so the result can still exceed maxSize. Example with
     * maxSize 20480: a 30 KB PNG, 26 KB at quality 100 and 19 KB at quality 90 returns the quality
     * 90 bytes.
     */
    public static byte[] compressThumbnail(Bitmap srcBitmap, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        srcBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length > maxSize) {//循环判断如果压缩后图片是否大于某数据值,大于继续压缩
            if (options == 10) {
                break;
            }

            baos.reset();// 重置baos即清空baos
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        return baos.toByteArray();
    }

    public void launchWeChat(Context context) {
        Intent intent = new Intent();
        // Starts WeChat's launcher activity by explicit component, and NEW_TASK lets a
        // non-Activity context start it. If WeChat is not installed, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        context.startActivity(intent);
    }

}
