/*
 * Receives a WeChat login's result: an authorization code or an error.
 */
package com.bribelor.ttqg.base.weixin;

public interface LoginCallback {


    // 登录失败回调
    void onFailure(int code, String msg);

    // 登录成功，并返回授权码
    void onCodeReceived(String code);
}
