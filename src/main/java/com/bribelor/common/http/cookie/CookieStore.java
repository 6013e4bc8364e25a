/*
 * Contract for filing a cookie under a URI and fetching the cookies that apply to a URI.
 */
package com.bribelor.common.http.cookie;

import java.net.URI;
import java.util.List;

public interface CookieStore {
    List<Cookie> get(URI uri);

    void add(URI uri, Cookie cookie);
}
