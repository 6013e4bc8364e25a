/*
 * Contract for executing an HttpRequest with a listener, plus timeout and cookie-store settings.
 */
package com.bribelor.common.http;

import com.bribelor.common.http.cookie.CookieStore;

public interface Transport {
    Object execute(HttpRequest request, RequestListener listener);

    void setTimeout(long timeout);

    void setCookieStore(CookieStore cookieStore);
}
