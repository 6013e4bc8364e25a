/*
 * Holds a set of changing values for one sale, keyed by saleId: bid count, two counters, end and
 * remaining time, a finish flag, update time, leader name and a price. Every method is a plain
 * accessor with no checks or conversions.
 */
package com.bribelor.ttqg.goods.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

public class GoodsUpdateInfo extends CommonBaseBean {
    /**
     * All fields are package-private, so same-package code can bypass the accessors.
     */
    int auctionCount;
    int curTimes;
    int leftTimes;
    /**
     * Declared long here but int in GoodsInfo, so matching the two needs a widening comparison.
     */
    long saleId;
    String endTimeStr;
    /**
     * A separate field from leftTimes; mixing the two up still compiles, because both are int.
     */
    int leftTime;
    boolean finish;
    long updateTime;
    String leaderName;
    float priceYuan;

    public int getAuctionCount() {
        return auctionCount;
    }

    public void setAuctionCount(int auctionCount) {
        this.auctionCount = auctionCount;
    }

    public int getCurTimes() {
        return curTimes;
    }

    public void setCurTimes(int curTimes) {
        this.curTimes = curTimes;
    }

    public int getLeftTimes() {
        return leftTimes;
    }

    public void setLeftTimes(int leftTimes) {
        this.leftTimes = leftTimes;
    }

    public long getSaleId() {
        return saleId;
    }

    public void setSaleId(long saleId) {
        this.saleId = saleId;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public float getPriceYuan() {
        return priceYuan;
    }

    public void setPriceYuan(float priceYuan) {
        this.priceYuan = priceYuan;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
