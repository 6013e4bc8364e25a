/*
 * Holds the settings DownloadHelper uses to build a system download request, created through
 * Builder. The builder sets url, title, description and media scanning. Visibility in the
 * downloads UI, roaming and allowed network types keep the defaults set here. build() returns the
 * builder's single instance, so builder calls made after build() still change that same config.
 */
package com.bribelor.ttqg.base.upgrade.download;

import android.content.Context;

public class DownloadConfig {
    private String url;
    private String title;
    private String description;
    private boolean visibleInDownloads = true;
    private boolean mediaScannable;
    /**
     * False, so the request is built with roaming disallowed.
     */
    private boolean allowRoaming;
    /**
     * -1 has every bit set, so every network-type flag of the request counts as allowed.
     */
    private int allowedNetworkTypes = -1;
    private Context context;

    /**
     * Private so instances come only from Builder, which passes the application context rather
     * than the caller's context.
     */
    private DownloadConfig(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isVisibleInDownloads() {
        return visibleInDownloads;
    }

    public boolean isMediaScannable() {
        return mediaScannable;
    }

    public boolean isAllowRoaming() {
        return allowRoaming;
    }

    public Context getContext() {
        return context;
    }

    public int getAllowedNetworkTypes() {
        return allowedNetworkTypes;
    }

    public static class Builder {
        DownloadConfig config;

        public Builder(Context context) {
            // getApplicationContext() is called here, so a null context fails at construction.
            config = new DownloadConfig(context.getApplicationContext());
        }

        public Builder withTitle(String title) {
            config.setTitle(title);
            return this;
        }

        public Builder withDescription(String description) {
            config.setDescription(description);
            return this;
        }

        public Builder withUrl(String url) {
            config.setUrl(url);
            return this;
        }

        public Builder withMediaScannable(boolean isMediaScannable) {
            // Set directly on the field; there is no public setter for media scanning.
            config.mediaScannable = isMediaScannable;
            return this;
        }

        public DownloadConfig build() {
            return config;
        }
    }
}
