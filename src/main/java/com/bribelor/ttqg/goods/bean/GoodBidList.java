/*
 * Carries a list of GoodsAuctionInfo entries paired with a Pager, so a caller reads both from one
 * object. The getters return the stored references unchanged, and each is null until set.
 */
package com.bribelor.ttqg.goods.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

import java.util.List;

/**
 * 商品出价列表响应
 */
public class GoodBidList extends CommonBaseBean {
    List<GoodsAuctionInfo> auctionList;
    Pager pager;

    public List<GoodsAuctionInfo> getAuctionList() {
        return auctionList;
    }

    public void setAuctionList(List<GoodsAuctionInfo> auctionList) {
        this.auctionList = auctionList;
    }

    public Pager getPager() {
        return pager;
    }

    public void setPager(Pager pager) {
        this.pager = pager;
    }
}
