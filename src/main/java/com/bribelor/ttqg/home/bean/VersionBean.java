package com.bribelor.ttqg.home.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

/**
 * Latest version reply; version is null when there is nothing to offer.
 */
public class VersionBean extends CommonBaseBean {
    private VersionInfo version;

    public VersionInfo getVersion() {
        return version;
    }
}
