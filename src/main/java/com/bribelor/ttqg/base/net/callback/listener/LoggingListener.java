/*
 * Writes each request start, parsed reply and failure to the log under one tag, using the string
 * form of the HttpRequest or HttpResponse.
 */
package com.bribelor.ttqg.base.net.callback.listener;

import com.bribelor.common.log.Logger;
import com.bribelor.common.http.HttpRequest;
import com.bribelor.common.http.HttpResponse;

/**
 * 请求日志打印
 */
public class LoggingListener implements ResultListener {
    public LoggingListener() {

    }

    @Override
    public void onStart(HttpRequest request) {
        Logger.log("acme_NET", "onStart ------> \n" + request);
    }

    @Override
    public void onSuccess(int code, String message, Object data, HttpResponse rawResponse) {
        // Logs the raw response, not the parsed code, message or data.
        Logger.log("acme_NET", "onSuccess ------> \n" + rawResponse);
    }

    @Override
    public void onError(HttpResponse rawResponse) {
        Logger.log("acme_NET", "onError ------> \n" + rawResponse);
    }

}
