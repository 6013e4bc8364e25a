/*
 * Holds five share strings (image, H5 url, title, digest and content), each with a plain getter
 * and setter and no validation.
 */
package com.bribelor.ttqg.goods.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

public class ShareDataInfo extends CommonBaseBean {
    /**
     * Fields are package-private and null until set; the getters return whatever was stored,
     * including null or an empty string.
     */
    String shareImage;
    String shareH5Url;
    String shareTitle;
    String shareDigest;
    String shareContent;

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    /**
     * Returned as stored; no URL format check happens here.
     */
    public String getShareH5Url() {
        return shareH5Url;
    }

    public void setShareH5Url(String shareH5Url) {
        this.shareH5Url = shareH5Url;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDigest() {
        return shareDigest;
    }

    public void setShareDigest(String shareDigest) {
        this.shareDigest = shareDigest;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }
}
