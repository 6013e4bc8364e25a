package com.bribelor.common.net.okhttp.cookie;

import a.l;

import com.bribelor.common.http.cookie.Cookie;

/**
 * 将Okhttp3 Cookie 和系统内部 Cookie 进行相互转化
 */

public class CookieConverter {

    /**
     * 把 okHttpCookie 转换成 cookie
     *
     * @param okHttpCookie l
     * @return Cookie
     */
    public Cookie toInternalCookie(l okHttpCookie) {
        Cookie internalCookie = new Cookie();

        // Every field is read from the okhttp cookie on each call; nothing is cached between
        // calls.
        internalCookie.setName(okHttpCookie.a());
        internalCookie.setValue(okHttpCookie.b());

        internalCookie.setDomain(okHttpCookie.f());
        internalCookie.setPath(okHttpCookie.g());

        internalCookie.setExpiresAt(okHttpCookie.d());

        internalCookie.setSecure(okHttpCookie.h());
        internalCookie.setHostOnly(okHttpCookie.e());
        internalCookie.setPersistent(okHttpCookie.c());

        return internalCookie;
    }

    /**
     * 把 Cookie 转化成 okHttpCookie
     *
     * @param cookie Cookie
     * @return l
     */
    public l toOkHttpCookie(Cookie cookie) {
        l.a_2 builder = new l.a_2();
        // The domain goes to builder.c, and for host-only cookies also to builder.d. The httpOnly
        // and secure flags each add one call with no argument only when they are set.
        builder.c(cookie.getDomain())
                .e(cookie.getPath())
                .a(cookie.getName())
                .b(cookie.getValue())
                .a(cookie.getExpiresAt());
        if (cookie.isHostOnly()) {
            builder.d(cookie.getDomain());
        }
        if (cookie.isHttpOnly()) {
            builder.b();
        }
        if (cookie.isSecure()) {
            builder.a();
        }
        return builder.c();
    }

}
