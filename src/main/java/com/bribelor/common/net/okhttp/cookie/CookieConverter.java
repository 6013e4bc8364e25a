package com.bribelor.common.net.okhttp.cookie;


import com.bribelor.common.http.cookie.Cookie;

/**
 * 将Okhttp3 Cookie 和系统内部 Cookie 进行相互转化
 */

public class CookieConverter {

    /**
     * 把 okHttpCookie 转换成 cookie
     *
     * @param okHttpCookie okhttp3.Cookie
     * @return Cookie
     */
    public Cookie toInternalCookie(okhttp3.Cookie okHttpCookie) {
        Cookie internalCookie = new Cookie();

        // Every field is read from the okhttp cookie on each call; nothing is cached between
        // calls.
        internalCookie.setName(okHttpCookie.name());
        internalCookie.setValue(okHttpCookie.value());

        internalCookie.setDomain(okHttpCookie.domain());
        internalCookie.setPath(okHttpCookie.path());

        internalCookie.setExpiresAt(okHttpCookie.expiresAt());

        internalCookie.setSecure(okHttpCookie.secure());
        internalCookie.setHostOnly(okHttpCookie.hostOnly());
        internalCookie.setPersistent(okHttpCookie.persistent());

        return internalCookie;
    }

    /**
     * 把 Cookie 转化成 okHttpCookie
     *
     * @param cookie Cookie
     * @return okhttp3.Cookie
     */
    public okhttp3.Cookie toOkHttpCookie(Cookie cookie) {
        okhttp3.Cookie.Builder builder = new okhttp3.Cookie.Builder();
        // The domain goes to builder.domain, and for host-only cookies also to builder.hostOnlyDomain. The httpOnly
        // and secure flags each add one call with no argument only when they are set.
        builder.domain(cookie.getDomain())
                .path(cookie.getPath())
                .name(cookie.getName())
                .value(cookie.getValue())
                .expiresAt(cookie.getExpiresAt());
        if (cookie.isHostOnly()) {
            builder.hostOnlyDomain(cookie.getDomain());
        }
        if (cookie.isHttpOnly()) {
            builder.httpOnly();
        }
        if (cookie.isSecure()) {
            builder.secure();
        }
        return builder.build();
    }

}
