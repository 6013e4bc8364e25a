package com.bribelor.ttqg.base.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.bribelor.ttqg.base.weixin.WeChatManager;
import com.bribelor.ttqg.base.weixin.WeChatPayRequestBean;

import java.util.Map;

/**
 * Hands an order to WeChat Pay or Alipay and reports the result to the callback.
 */
public class PayManager {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private PayCallback callback;

    public PayManager(PayCallback callback) {
        this.callback = callback;
    }

    public void payWeChat(Activity activity, WeChatPayRequestBean request) {
        WeChatManager.getInstance().pay(activity, request, new com.bribelor.ttqg.base.weixin.PayCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(String.valueOf(code), msg);
            }
        });
    }

    /**
     * PayTask blocks until the payment ends, so it runs on its own thread. resultStatus "9000"
     * means paid; any other status goes to onFailure with the memo.
     */
    public void payAli(final Activity activity, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        String status = result.get("resultStatus");
                        if ("9000".equals(status)) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure(status, result.get("memo"));
                        }
                    }
                });
            }
        }).start();
    }
}
