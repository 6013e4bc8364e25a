package com.bribelor.common.net.okhttp.cookie;

import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import com.bribelor.common.http.cookie.Cookie;
import com.bribelor.common.http.cookie.CookieStore;

import java.util.ArrayList;
import java.util.List;

/**
 * CookieStore 持久器
 * <p>
 * Okhttp3 通过CookieJar来处理Cookie的存储和获取，
 * 所以我们需要通过CookieStoreJar类来实现Cookie持久化存储和获取
 */

public class CookieStoreJar implements CookieJar {

    private CookieStore cookieStore;
    private CookieConverter converter;

    /**
     * The null check comes after assignment, but the exception means a jar with no store is never
     * returned to a caller.
     */
    public CookieStoreJar(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
        converter = new CookieConverter();

        if (this.cookieStore == null) {
            throw new RuntimeException("CookieStore can not be NULL!");
        }
    }

    /**
     * 从Okhttp3获取到Cookie，并保存到cookieStore
     *
     * @param url     HttpUrl 链接
     * @param cookies 当前 List<okhttp3.Cookie> 对象
     */
    @Override
    public void saveFromResponse(HttpUrl url, List<okhttp3.Cookie> cookies) {
        // A null list adds nothing. Cookies are added from last to first, under the key url.uri().
        if (cookies != null) {
            int size = cookies.size();
            okhttp3.Cookie okHttpCookie;
            Cookie internalCookie;
            for (int i = size - 1; i >= 0; i--) {
                okHttpCookie = cookies.get(i);
                internalCookie = converter.toInternalCookie(okHttpCookie);
                cookieStore.add(url.uri(), internalCookie);
            }
        }
    }

    /**
     * 从 cookieStore 加载 Cookie（即 url 对应的 Cookie），并转化成 Okhttp3 需要的 Cookie
     *
     * @param url HttpUrl 链接
     * @return List<okhttp3.Cookie> 对象
     */
    @Override
    public List<okhttp3.Cookie> loadForRequest(HttpUrl url) {
        List<okhttp3.Cookie> okHttpCookies = new ArrayList<>();
        // A null result from the store gives an empty list, never null. The loop also runs in
        // reverse, so if the store returns cookies in the order they were added, the list returned
        // here keeps the order in which the cookies originally arrived.
        List<Cookie> internalCookies = cookieStore.get(url.uri());
        if (internalCookies != null) {
            Cookie cookie;
            okhttp3.Cookie okHttpCookie;
            for (int i = internalCookies.size() - 1; i >= 0; i--) {
                cookie = internalCookies.get(i);
                okHttpCookie = converter.toOkHttpCookie(cookie);
                okHttpCookies.add(okHttpCookie);
            }
        }
        return okHttpCookies;
    }
}
