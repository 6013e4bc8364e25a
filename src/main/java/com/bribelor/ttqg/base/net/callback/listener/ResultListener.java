package com.bribelor.ttqg.base.net.callback.listener;

import com.bribelor.common.http.HttpRequest;
import com.bribelor.common.http.HttpResponse;

/**
 * 请求结果回调
 */
public interface ResultListener {

    /**
     * 请求开始
     */
    void onStart(HttpRequest request);

    /**
     * 返回成功的结果
     */
    void onSuccess(int code, String message, Object data, HttpResponse rawResponse);

    /**
     * 请求出错
     */
    void onError(HttpResponse rawResponse);

}
