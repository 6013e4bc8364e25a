/*
 * Callbacks with empty bodies, so a subclass overrides only those it needs.
 */
package com.bribelor.common.http;

public class RequestListener {

    public void onRequestStart(HttpRequest request) {
    }

    public void onResponseReceived(HttpResponse response) {
    }

    public void onResponseFinished(HttpResponse response) {
    }

}
