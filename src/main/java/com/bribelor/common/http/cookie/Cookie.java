/*
 * A Serializable cookie record with plain accessors, plus expiry and path checks that a store uses
 * when picking cookies for a request. Every field takes part in Java serialization. Changing the
 * field set therefore changes the serial form that stored cookies are decoded from, and cookies
 * that then fail to decode are skipped on load.
 */
package com.bribelor.common.http.cookie;

import java.io.Serializable;

public class Cookie implements Serializable {

    private String name;
    private String value;
    /**
     * Expiry time in epoch milliseconds, compared against System.currentTimeMillis.
     */
    private long expiresAt;
    private String domain;
    private String path;
    private boolean secure;
    private boolean httpOnly;
    private boolean persistent;
    private boolean hostOnly;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public boolean isHttpOnly() {
        return httpOnly;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public boolean isHostOnly() {
        return hostOnly;
    }

    public void setHostOnly(boolean hostOnly) {
        this.hostOnly = hostOnly;
    }

    /**
     * Valid only before expiresAt and only with a non-empty value. A cookie whose expiresAt was
     * never set (0) is therefore invalid.
     */
    public boolean isValid() {
        return System.currentTimeMillis() < expiresAt && this.value != null && this.value.length() > 0;
    }

    /**
     * Prefix match: cookie path "/a" matches "/a" and "/a/b", and also "/ab". A null or empty
     * cookie path matches any URI path, including null.
     */
    public boolean matchesPath(String uriPath) {

        if (this.path == null || this.path.length() == 0) {
            return true;
        }

        if (uriPath == null) {
            return false;
        }

        return uriPath.startsWith(this.path);
    }
}
