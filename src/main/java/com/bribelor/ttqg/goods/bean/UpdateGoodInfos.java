/*
 * Batches three lists (sale updates, bid entries and winner messages) together with a lastWinTime
 * value. The accessors only store and return references.
 */
package com.bribelor.ttqg.goods.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

import java.util.List;

public class UpdateGoodInfos extends CommonBaseBean {

     /**
      * Package-private fields, so same-package code may read them directly.
      */
     List<GoodsUpdateInfo> saleList;
     List<GoodsAuctionInfo> auctionList;
     List<WinnerMsgInfo> winnerList;
     /**
      * A boxed Long, so it can be null; unboxing a null value into a long throws
      * NullPointerException.
      */
     Long lastWinTime;

    public List<GoodsUpdateInfo> getSaleList() {
        return saleList;
    }

    public void setSaleList(List<GoodsUpdateInfo> saleList) {
        this.saleList = saleList;
    }

    public List<GoodsAuctionInfo> getAuctionList() {
        return auctionList;
    }

    public void setAuctionList(List<GoodsAuctionInfo> auctionList) {
        this.auctionList = auctionList;
    }

    public List<WinnerMsgInfo> getWinnerList() {
        return winnerList;
    }

    public void setWinnerList(List<WinnerMsgInfo> winnerList) {
        this.winnerList = winnerList;
    }

    public Long getLastWinTime() {
        return lastWinTime;
    }

    public void setLastWinTime(Long lastWinTime) {
        this.lastWinTime = lastWinTime;
    }
}
