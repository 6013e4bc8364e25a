package com.bribelor.ttqg.home.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

/**
 * One app version: its name, what is new in it and where its apk is.
 */
public class VersionInfo extends CommonBaseBean {
    private String version;
    private String content;
    private String downloadUrl;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return downloadUrl;
    }
}
