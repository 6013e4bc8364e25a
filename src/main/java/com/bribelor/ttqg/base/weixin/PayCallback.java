/*
 * Receives a WeChat payment's result: success, or an error code and message.
 */
package com.bribelor.ttqg.base.weixin;

public interface PayCallback {

    void onSuccess();

    // 支付失败回调
    void onFailure(int code, String msg);
}
