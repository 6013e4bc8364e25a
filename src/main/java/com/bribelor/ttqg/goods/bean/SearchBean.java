/*
 * Groups a Pager with two RecommendGoods lists, favoriteGoodsList and goodsList, on top of
 * CommonBaseBean. The accessors store and return the references unchanged.
 */
package com.bribelor.ttqg.goods.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;
import com.bribelor.ttqg.home.bean.RecommendGoods;

import java.util.List;

public class SearchBean extends CommonBaseBean {
    private Pager pager;
    /**
     * Each list is null until set, and iterating a list that was never set throws
     * NullPointerException.
     */
    private List<RecommendGoods> favoriteGoodsList;
    private List<RecommendGoods> goodsList;

    public Pager getPager() {
        return pager;
    }

    public void setPager(Pager pager) {
        this.pager = pager;
    }

    public List<RecommendGoods> getFavoriteGoodsList() {
        return favoriteGoodsList;
    }

    public void setFavoriteGoodsList(List<RecommendGoods> favoriteGoodsList) {
        this.favoriteGoodsList = favoriteGoodsList;
    }

    public List<RecommendGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<RecommendGoods> goodsList) {
        this.goodsList = goodsList;
    }
}
