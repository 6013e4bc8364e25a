/*
 * Carries the banner list and four goods lists of the home page in one bean; each getter returns
 * its field as stored, or null if it was never set.
 */
package com.bribelor.ttqg.home.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

import java.util.List;

/**
 * Home page data: banners and the goods sections.
 */
public class HomeBean extends CommonBaseBean {
    private List<IndexBannerInfo> bannerInfoList;
    private List<HotGoods> hotGoodsList;
    private List<NewGoods> newGoodsList;
    /**
     * Named favoriteGoodsList but typed as RecommendGoods, and exposed through
     * getFavoriteGoodsList.
     */
    private List<RecommendGoods> favoriteGoodsList;
    private List<FreeGoods> freeList;

    public List<IndexBannerInfo> getBannerInfoList() {
        return bannerInfoList;
    }

    public List<HotGoods> getHotGoodsList() {
        return hotGoodsList;
    }

    public List<NewGoods> getNewGoodsList() {
        return newGoodsList;
    }

    public List<RecommendGoods> getFavoriteGoodsList() {
        return favoriteGoodsList;
    }

    public List<FreeGoods> getFreeList() {
        return freeList;
    }
}
