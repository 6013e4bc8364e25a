/*
 * Wraps a WebView built in code inside a RelativeLayout, with a centred progress spinner laid over
 * it. Each constructor runs the same setup: JavaScript and DOM storage on, no cache, zoom controls
 * hidden, the user agent passed through HttpClient.buildUserAgent, and downloads handed to an
 * external VIEW intent. dispatchTouchEvent sees every touch before the children do. A rightward
 * swipe that barely moved the page vertically goes back in web history, else pops the fragment
 * back stack, else finishes the activity. syncTitleToActionBar installs a chrome client that
 * copies page titles into the action bar.
 */
package com.bribelor.ttqg.base.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bribelor.common.log.Logger;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.actionbar.CustomActionBarView;
import com.bribelor.ttqg.base.net.HttpClient;

/**
 * 封装WebView，不在布局里显示WebView，但是能方便的访问WebView
 */
public class CustomWebView extends RelativeLayout {

  /**
   * Created in initWebView and added as the first child, so the progress bar added later draws
   * above it.
   */
  private WebView webView;
  /**
   * downX, downY and startScrollY are recorded on ACTION_DOWN and compared against the ACTION_UP
   * event.
   */
  private float downX;
  private float downY;
  /**
   * Minimum rightward travel in pixels for a back swipe; verticalGate is the largest page scrollY
   * change still allowed.
   */
  private int horizontalGate;
  private int verticalGate;
  private float startScrollY;

  /**
   * Cleared on each ACTION_DOWN and set by the gesture detector; while true, no back swipe is
   * taken.
   */
  private boolean scrolling;
  private GestureDetector gestureDetector;
  /**
   * Opens the download URL in whatever activity handles VIEW for it; any failure, such as no
   * matching activity, is logged and the download is dropped.
   */
  private DownloadListener downloadListener = new DownloadListener() {
    @Override
    public void onDownloadStart(String url, String userAgent,
        String contentDisposition, String mimetype,
        long contentLength) {
      try {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        getContext().startActivity(intent);
      } catch (Exception e) {
        Logger.logError(e);
      }
    }
  };
  private ProgressBar progressBar;

  public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initWebView();
  }

  public CustomWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initWebView();
  }

  public CustomWebView(Context context) {
    super(context);
    initWebView();
  }

  /**
   * Gates and detector come first because dispatchTouchEvent uses them, and the progress bar is
   * added after the web view so it sits on top; it starts GONE.
   */
  private void initWebView() {
    horizontalGate = getResources().getDimensionPixelSize(R.dimen.slide_gesture_horizion_gate);
    verticalGate = getResources().getDimensionPixelSize(R.dimen.slide_gesture_vertical_gate);

    gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
          float distanceY) {
        // GestureDetector reports distanceX as the last X minus the new X, so this flags a
        // leftward step of more than 5 pixels; the flag holds until the next ACTION_DOWN.
        if (!scrolling && distanceX > 5) {
          scrolling = true;
        }
        return true;
      }
    });
    webView = new WebView(getContext());
    this.addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    webView.setVerticalScrollBarEnabled(false);
    // Every page load goes to the network instead of the HTTP cache.
    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.getSettings().setDisplayZoomControls(false);
    webView.getSettings().setUserAgentString(HttpClient.buildUserAgent(webView.getSettings().getUserAgentString()));
    // Repeats the JavaScript settings, then adds zoom, DOM storage, plugin and viewport settings.
    configureSettings();
    webView.setDownloadListener(downloadListener);

    progressBar = new ProgressBar(getContext());
    LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    this.addView(progressBar, lp);
    progressBar.setVisibility(GONE);
  }

  private void configureSettings() {
    WebSettings settings = webView.getSettings();
    // 是否支持 JS，默认关闭
    settings.setJavaScriptEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);

    // Pinch zoom stays on while the on-screen zoom buttons are hidden below.
    settings.setBuiltInZoomControls(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      settings.setDisplayZoomControls(false);
    }
    settings.setDomStorageEnabled(true);
    // 是否支持插件
    settings.setPluginState(WebSettings.PluginState.ON);
    // 设置将图片调整到适合WebView的大小
    settings.setUseWideViewPort(true);
    // 缩放至屏幕的大小
    settings.setLoadWithOverviewMode(true);
    // setMediaPlaybackRequiresUserGesture exists only from API 17, so older devices skip it; with
    // false, media may start without a tap.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      settings.setMediaPlaybackRequiresUserGesture(false);
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {

    // Fed first, so the scrolling flag is current when the ACTION_UP check below reads it.
    gestureDetector.onTouchEvent(ev);
    final int action = ev.getActionMasked();
    switch (action) {

      case MotionEvent.ACTION_DOWN:

        downX = ev.getX();
        downY = ev.getY();
        scrolling = false;
        startScrollY = webView.getScrollY();
        break;

      case MotionEvent.ACTION_UP:
        // a horizontal swipe to the right goes back in history, then in the back stack, then closes the activity
        if (!scrolling && ev.getX() - downX > horizontalGate && Math.abs(downX - ev.getX()) > Math.abs(downY - ev.getY())
            && Math.abs(webView.getScrollY() - startScrollY) < verticalGate) {
          // Returning true keeps this ACTION_UP from the web page; the other branches fall through
          // and still pass it on.
          if (webView.canGoBack()) {
            webView.goBack();
            scrolling = false;
            return true;
          } else {
            Context context = getContext();

            if (context instanceof FragmentActivity) {
              FragmentActivity activity = (FragmentActivity) context;
              FragmentManager fm = activity.getSupportFragmentManager();
              // More than one entry pops one; with one or none the activity finishes. Contexts
              // that are not a FragmentActivity get neither.
              if (fm.getBackStackEntryCount() > 1) {
                fm.popBackStack();
              } else {
                activity.finish();
              }
            }
          }
        }
    }
    // All other events, and any ACTION_UP not used for web history, reach the children as usual.
    return super.dispatchTouchEvent(ev);
  }

  public WebView getWebView() {
    return webView;
  }

  public void showProgress() {
    progressBar.setVisibility(VISIBLE);
  }

  public void hideProgress() {
    // Also forces the web view visible, so callers may hide the web view while loading and rely on
    // this to show it again.
    progressBar.setVisibility(GONE);
    webView.setVisibility(VISIBLE);
  }

  public void syncTitleToActionBar() {
    // Replaces any chrome client set on the web view before; empty titles are ignored, and only
    // ActionBarActivity hosts get the title.
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        if (getContext() instanceof com.bribelor.ttqg.base.activity.ActionBarActivity) {
          CustomActionBarView actionBarView = ((com.bribelor.ttqg.base.activity.ActionBarActivity) getContext()).getActionBarView();
          if (actionBarView != null && !TextUtils.isEmpty(title)) {
            actionBarView.setTitle(title);
          }
        }
      }
    });
  }

}
