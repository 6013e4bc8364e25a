/*
 * Holds the invite data the server returns for the current user: the invite code, total coins
 * earned from invites, a flag for whether the user has invited, and the title, content, digest and
 * H5 link used to share the invite as a web page. Both invite screens read it through plain
 * getters and setters, and it carries no logic of its own.
 */
package com.bribelor.ttqg.invite.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

public class MyInviteInfo extends CommonBaseBean {

    private String shareDigest;
    private String inviteCode;
    /**
     * Shown on screen as text, so a value of 150 appears as "150"; a new instance starts at 0
     * until it is set.
     */
    private int totalAwardCoins; // 邀请总收益

    private String shareH5Url; // 分享-H5链接
    private String shareTitle; // 分享-标题
    private String shareContent; // 分享-内容
    private String shareImage; // 分享-图片

    private boolean hasInvited;

    public String getShareDigest() {
        return shareDigest;
    }

    public void setShareDigest(String shareDigest) {
        this.shareDigest = shareDigest;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getTotalAwardCoins() {
        return totalAwardCoins;
    }

    public void setTotalAwardCoins(int totalAwardCoins) {
        this.totalAwardCoins = totalAwardCoins;
    }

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

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public boolean isHasInvited() {
        return hasInvited;
    }

    public void setHasInvited(boolean hasInvited) {
        this.hasInvited = hasInvited;
    }
}
