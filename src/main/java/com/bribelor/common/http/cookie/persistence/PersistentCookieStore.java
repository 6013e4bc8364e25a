/*
 * Keeps cookies in memory, grouped by domain and then by name, and mirrors persistent ones into a
 * private SharedPreferences file. The constructor loads every stored entry back into the map. add
 * files a cookie and writes or deletes its stored copy. get walks the request host and its parent
 * domains and returns the cookies that are valid and match the path, dropping invalid ones from
 * both memory and storage. Each stored key is the cookie's domain and name joined by '_', and its
 * value is the CookieSerializer hex string.
 */
package com.bribelor.common.http.cookie.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.bribelor.common.http.cookie.Cookie;
import com.bribelor.common.http.cookie.CookieStore;

import java.net.URI;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PersistentCookieStore implements CookieStore {

    /**
     * The outer key is the cookie's domain and the inner key its name. Concurrent maps let get
     * remove invalid entries while iterating over them.
     */
    private Map<String, Map<String, Cookie>> cookies = new ConcurrentHashMap<>();
    private SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("cookies.sp", Context.MODE_PRIVATE);
        loadFromPrefs();
    }

    private void loadFromPrefs() {
        Map<String, ?> items = prefs.getAll();
        if (items != null) {
            for (Map.Entry<String, ?> item : items.entrySet()) {

                // The domain and name are recovered from the key alone, not from the decoded
                // cookie.
                String[] keyParts = splitKey(item.getKey());

                String domain = keyParts[0];
                String name = keyParts[1];

                // The cast expects each value in this file to be a String written by
                // persistCookie. Entries that fail to decode are skipped.
                Cookie cookie = CookieSerializer.decode((String) item.getValue());

                if (cookie != null) {
                    Map<String, Cookie> domainCookies = cookies.get(domain);

                    if (domainCookies == null) {
                        domainCookies = new ConcurrentHashMap<>();
                        cookies.put(domain, domainCookies);
                    }

                    domainCookies.put(name, cookie);
                }
            }
        }
    }

    @Override
    public void add(URI uri, Cookie cookie) {

        // In memory, as in its stored key, the cookie is filed under cookie.getDomain(), so a
        // reload files it where it was.
        Map<String, Cookie> domainCookies = cookies.get(cookie.getDomain());

        if (domainCookies == null) {
            domainCookies = new ConcurrentHashMap<>();
            cookies.put(cookie.getDomain(), domainCookies);
        }

        // A cookie with the same name replaces the earlier one for that domain.
        domainCookies.put(cookie.getName(), cookie);

        persistCookie(cookie);
    }

    /**
     * A non-persistent cookie deletes any stored copy under the same key. A session cookie that
     * replaces a persistent one with the same domain and name therefore lives in memory only and
     * is gone after a reload. apply() writes preferences in the background, after the memory map
     * has already changed.
     */
    private void persistCookie(Cookie cookie) {
        if (cookie.isPersistent()) {
            this.prefs.edit().putString(cookieKey(cookie), CookieSerializer.encode(cookie)).apply();
        } else {
            this.prefs.edit().remove(cookieKey(cookie)).apply();
        }
    }

    @Override
    public List<Cookie> get(URI uri) {

        List<Cookie> cookies = new LinkedList<>();
        // A URI without a host leaves domain null, so the loop below never runs and the list comes
        // back empty.
        String host = uri.getHost();
        String path = uri.getPath();

        // The host and each of its parent domains are looked up; a host-only cookie goes to its
        // own host alone.
        for (String domain = host; domain != null; domain = domain.indexOf('.') < 0 ? null : domain.substring(domain.indexOf('.') + 1)) {
            Map<String, Cookie> domainCookies = this.cookies.get(domain);

            if (domainCookies != null && domainCookies.size() > 0) {
                for (Map.Entry<String, Cookie> item : domainCookies.entrySet()) {
                    Cookie cookie = item.getValue();

                    if (cookie.isValid()) {
                        if (cookie.matchesPath(path) && (!cookie.isHostOnly() || domain.equals(host))) {
                            cookies.add(cookie);
                        }
                    } else {
                        // Expired or empty-valued cookies are removed from memory and preferences
                        // as they are found, so they are never returned.
                        this.removeCookie(cookie);
                    }
                }
            }
        }

        return cookies;
    }

    /**
     * Looks up the cookie by its own domain and name, the same keys that add used.
     */
    private void removeCookie(Cookie cookie) {
        Map<String, Cookie> domainCookies = this.cookies.get(cookie.getDomain());
        if (domainCookies != null) {
            domainCookies.remove(cookie.getName());
        }
        this.prefs.edit().remove(cookieKey(cookie)).apply();
    }

    /**
     * Builds keys such as "example.com_sid"; splitKey undoes this at the first '_'.
     */
    private String cookieKey(Cookie cookie) {
        return String.format(Locale.CHINA, "%s_%s", cookie.getDomain(), cookie.getName());
    }

    // keys are stored as "domain_name"; the name itself may contain '_'
    private String[] splitKey(String fullKey) {
        String[] parts = new String[2];
        if (fullKey != null) {
            // A limit of 2 splits only at the first '_': "example.com_a_b" gives domain
            // "example.com" and name "a_b".
            String[] temp = fullKey.split("_", 2);

            if (temp != null && temp.length >= 2) {
                parts[0] = temp[0];
                parts[1] = temp[1];
            } else if (temp != null && temp.length == 1) {
                parts[0] = temp[0];
            }
        }
        return parts;
    }

}
