package com.bribelor.ttqg.base.url.web;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client that swallows JavaScript alert and confirm dialogs, answering alerts with OK and
 * confirms with cancel so the page's script goes on, and ignores progress and title updates.
 */
public class WebChromeHandler extends WebChromeClient {
  private WebCallback delegate;

  public WebChromeHandler(WebCallback delegate) {
    this.delegate = delegate;
  }

  public static WebChromeHandler create(WebCallback webCallback) {
    return new WebChromeHandler(webCallback);
  }

  /**
   * Returning true tells the WebView the dialog is handled, so no system alert appears.
   */
  @Override
  public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
    result.confirm();
    return true;
  }

  @Override
  public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
    result.cancel();
    return true;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
  }
}
