/*
 * Receives a WeChat share's result: success, or an error code and message.
 */
package com.bribelor.ttqg.base.weixin;

public interface ShareCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}
