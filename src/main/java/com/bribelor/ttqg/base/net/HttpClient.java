package com.bribelor.ttqg.base.net;

import android.os.Build;
import android.text.TextUtils;

import com.bribelor.common.http.HttpRequest;
import com.bribelor.common.http.Params;
import com.bribelor.common.http.Transport;
import com.bribelor.common.http.cookie.persistence.PersistentCookieStore;
import com.bribelor.common.net.okhttp.OkHttpNetClient;
import com.bribelor.common.util.AppUtil;
import com.bribelor.common.util.DeviceUtil;
import com.bribelor.ttqg.application.TtqgApplication;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.prefs.PreferenceUtils;

/**
 * Sends API requests as POST forms to the API base URL, with the app's headers and the persistent
 * cookie store. The base URL is http://www.app.example/ unless the system property
 * "ttqg.api.base" names another.
 */
public class HttpClient {

    public static final String DEFAULT_BASE_URL = "http://www.app.example/";

    private static Transport transport;

    /**
     * An empty system property counts as unset.
     */
    public static String getBaseUrl() {
        String base = System.getProperty("ttqg.api.base");
        return TextUtils.isEmpty(base) ? DEFAULT_BASE_URL : base;
    }

    /**
     * Paths are taken with or without a leading slash: "api/a" and "/api/a" give the same URL. The
     * callback may be null; the request is then sent and its result dropped.
     */
    public static <T> void request(String path, Params params, HttpCallback<T> callback) {
        HttpRequest.Builder builder = new HttpRequest.Builder()
                .url(buildUrl(path))
                .method(1)
                .params(params);
        addHeaders(builder);
        getTransport().execute(builder.build(), callback);
    }

    static String buildUrl(String path) {
        String base = getBaseUrl();
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return path.startsWith("/") ? base + path : base + "/" + path;
    }

    private static synchronized Transport getTransport() {
        if (transport == null) {
            transport = new OkHttpNetClient();
            transport.setTimeout(0);
            transport.setCookieStore(new PersistentCookieStore(TtqgApplication.getInstance()));
        }
        return transport;
    }

    /**
     * The same headers WebFragment sends to app pages.
     */
    private static void addHeaders(HttpRequest.Builder builder) {
        TtqgApplication app = TtqgApplication.getInstance();
        String deviceId = PreferenceUtils.getString("DEVICE_ID", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtil.getDeviceId(app);
        }
        builder.addHeader("platform", String.valueOf(1))
                .addHeader("version", AppUtil.getVersionName(app))
                .addHeader("token", PreferenceUtils.getString("LOGIN_TOKEN", ""))
                .addHeader("device", deviceId)
                .addHeader("channel", AppUtil.getChannel(app))
                .addHeader("phone-type", Build.MODEL)
                .addHeader("meid", DeviceUtil.getDeviceId(app));
    }

    /**
     * The WebView's own user agent with the app name and version added, e.g. "... ttqg/1.0".
     */
    public static String buildUserAgent(String defaultUserAgent) {
        return defaultUserAgent + " ttqg/" + AppUtil.getVersionName(TtqgApplication.getInstance());
    }
}
