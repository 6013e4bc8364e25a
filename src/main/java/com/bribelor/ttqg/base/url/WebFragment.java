/*
 * Shows one web page in a WebView under a custom action bar. newInstance stores the URL in the
 * arguments. onCreateView, which the fragment lifecycle runs before onActivityCreated, wires the
 * views and a WebViewClient. onActivityCreated then loads the URL, adding login and device headers
 * only for the app's own host. Each link the page navigates to is first offered to
 * UrlHandler.handleUrl, whose return code decides whether the WebView loads it, the link is
 * consumed, or the fragment navigates back.
 */
package com.bribelor.ttqg.base.url;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bribelor.common.util.AppUtil;
import com.bribelor.common.util.DeviceUtil;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.application.TtqgApplication;
import com.bribelor.ttqg.base.activity.BaseFragment;
import com.bribelor.ttqg.base.activity.actionbar.CustomActionBarView;
import com.bribelor.ttqg.base.prefs.PreferenceUtils;
import com.bribelor.ttqg.base.url.web.DefaultWebCallback;
import com.bribelor.ttqg.base.url.web.WebChromeHandler;
import com.bribelor.ttqg.base.view.CustomWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过URL加载web页面的通用Fragment
 */
public class WebFragment extends BaseFragment
{
    
    private final static String URL_KEY = "URL_KEY";
    
    /**
     * When this argument is true, the URL is wrapped in the app's exchange endpoint before
     * loading. An absent key reads as false.
     */
    private final static String NEED_LOGIN = "NEED_LOGIN";
    
    private CustomWebView webContent;
    
    private WebView webView;
    
    private CustomActionBarView actionBar;
    
    private String loadedUrl; // fragment当前加载的网页url
    
    private boolean needLogin; // 是否需要登录
    
    private DefaultWebCallback webCallback;
    
    public static WebFragment newInstance(String url)
    {
        Bundle bundle = new Bundle();
        WebFragment fragment = new WebFragment();
        fragment.setArguments(bundle);
        bundle.putString(URL_KEY, url);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        
        // onActivityCreated runs after onCreateView, so webView is already assigned when loadUrl
        // is called below.
        loadedUrl = getArguments().getString(URL_KEY);
        needLogin = getArguments().getBoolean(NEED_LOGIN);
        
        // 如果需要登录，连接特殊处理
        if (needLogin)
        {
            String loginPrefix = "http://www.app.example/api/exchange?url=";
            loadedUrl = loginPrefix + loadedUrl;
        }
        
        // Headers carrying the login token and device ids are attached only when the host is the
        // app's own.
        if (isAppHost(loadedUrl))
        {
            webView.loadUrl(loadedUrl, buildHeaders());
        }
        else
        {
            webView.loadUrl(loadedUrl);
        }
        
    }
    
    /**
     * 判断url是否属于应用自身域名
     */
    private static boolean isAppHost(String url)
    {
        if (TextUtils.isEmpty(url))
        {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return "www.app.example".equalsIgnoreCase(host);
    }
    
    /**
     * 生成域名url的请求Headers
     */
    private Map<String, String> buildHeaders()
    {
        Map<String, String> headers = new HashMap<String, String>();
        // The token falls back to an empty string and is still sent. The device id falls back to
        // DeviceUtil when the stored value is empty.
        String token = PreferenceUtils.getString("LOGIN_TOKEN", "");
        String deviceId = PreferenceUtils.getString("DEVICE_ID", "");
        if (TextUtils.isEmpty(deviceId))
        {
            deviceId = DeviceUtil.getDeviceId(TtqgApplication.getInstance());
        }
        headers.put("platform", String.valueOf(1));
        headers.put("version", AppUtil.getVersionName(TtqgApplication.getInstance()));
        headers.put("token", token);
        headers.put("device", deviceId);
        // 渠道号
        headers.put("channel", AppUtil.getChannel(TtqgApplication.getInstance()));
        headers.put("phone-type", Build.MODEL);
        // meid is always computed from DeviceUtil, even when the device header came from
        // preferences.
        headers.put("meid", DeviceUtil.getDeviceId(TtqgApplication.getInstance()));
        return headers;
    }
    
    @Override
    public int getLayoutResId()
    {
        return R.layout.fragment_web;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View content = inflater.inflate(R.layout.fragment_web, container, false);
        actionBar = content.findViewById(R.id.custom_actionbar);
        webContent = content.findViewById(R.id.web_content);
        webView = webContent.getWebView();
        
        actionBar.setLeftButton(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // Back walks the page history first and leaves the fragment only from the first
                // page.
                if (webView.canGoBack())
                {
                    webView.goBack();
                }
                else
                {
                    navigateBack();
                }
                
            }
        });
        
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                boolean result = true;
                // SUCCEED returns true so the WebView does not load a link the app has handled,
                // and ERROR also returns true after navigateBack. NON_SCHEMA, -1 and any other
                // code defer to the base WebViewClient, which lets the WebView load the URL
                // itself.
                switch (UrlHandler.handleUrl(getActivity(), url, false))
                {
                    case UrlHandler.URL_RESULT_SUCCEED:
                        break;
                    case  UrlHandler.URL_RESULT_ERROR:
                        navigateBack();
                        break;
                    default:
                        result = super.shouldOverrideUrlLoading(view, url);
                        break;
                }
                return result;
            }
            
            @Override
            public void onPageFinished(WebView view, String url)
            {
                webContent.hideProgress();
                actionBar.setTitle(view.getTitle());
            }
            
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                // Title and right button are cleared at every page start so the previous page's
                // values do not stay up during loading. onPageFinished then sets the new title.
                actionBar.resetTitle();
                actionBar.resetRightButton();
                webContent.showProgress();
            }
        });
        webView.setWebChromeClient(WebChromeHandler.create(webCallback));
        
        return content;
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // CookieManager is a process-wide singleton, so this clears cookies for every WebView in
        // the app, not only this fragment's. The WebView is destroyed afterwards.
        CookieManager.getInstance().removeAllCookie();
        if (webView != null)
        {
            webView.destroy();
        }
    }
    
    @Override
    public void onTitleChanged(final String title)
    {
        
    }
}
