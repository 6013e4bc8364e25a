/*
 * Reacts globally to a few server result codes on every request: 1200 shows a recharge prompt,
 * 1900 posts an EmptyEvent, and 501 logs the user out and posts an EmptyMarker, the events going
 * through EventBus. Other codes, and the start and error events, are ignored.
 */
package com.bribelor.ttqg.base.net.callback.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import com.bribelor.common.http.HttpRequest;
import com.bribelor.common.http.HttpResponse;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityStack;
import com.bribelor.ttqg.base.dialog.DialogUtil;
import com.bribelor.ttqg.base.userinfo.UserInfoStore;
import com.bribelor.ttqg.charge.view.ChargeCenterActivity;
import com.bribelor.ttqg.goods.bean.GoodBidResult;
import com.bribelor.ttqg.home.event.EmptyEvent;
import com.bribelor.ttqg.home.event.EmptyMarker;

/**
 * 全局拦截处理
 */
public class GlobalResultHandler implements ResultListener {
    /**
     * Holds the last dialog shown; each confirm click dismisses its own dialog.
     */
    private Dialog dialog;

    @Override
    public void onStart(HttpRequest request) {

    }

    @Override
    public void onSuccess(int code, String message, Object data, HttpResponse rawResponse) {
        switch (code) {
            case 1200:
                // The cast assumes data was decoded as GoodBidResult, the type the auction
                // listener declares.
                showNoMoneyDialog(data);
                break;
            case 1900:
                EventBus.getDefault().post(new EmptyEvent());
                break;
            case 501:
                // 退出登录状态
                UserInfoStore.logout();
                EventBus.getDefault().post(new EmptyMarker());
                break;
            default:
                break;
        }
    }

    private void showNoMoneyDialog(Object data) {
        GoodBidResult goodBidResult = (GoodBidResult) data;
        // The dialog goes on whichever Activity tops ActivityStack, not the one bound to the
        // request, and runOnUiThread is needed because interceptors run on the request's calling
        // thread.
        final Activity activity = ActivityStack.getInstance().currentActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The one-element array lets the click listener, built before showConfirmDialog
                // returns, reach the dialog that call returns.
                final Dialog[] shown = new Dialog[1];
                dialog = shown[0] = DialogUtil.showConfirmDialog(activity, activity.getString(R.string.no_enough_money, goodBidResult.getLeftCoins()),
                        R.string.charge_account, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shown[0].dismiss();
                                // Confirming dismisses the prompt and opens ChargeCenterActivity;
                                // the cancel button gets no listener.
                                activity.startActivity(new Intent(activity, ChargeCenterActivity.class));
                            }
                        }, R.string.cancel, null);
            }
        });
    }

    @Override
    public void onError(HttpResponse rawResponse) {

    }
}
