package com.bribelor.ttqg.home.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

/**
 * One home banner: its image and the url or app command it opens.
 */
public class IndexBannerInfo extends CommonBaseBean {
    private String photoUrl;
    private String url;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getUrl() {
        return url;
    }
}
