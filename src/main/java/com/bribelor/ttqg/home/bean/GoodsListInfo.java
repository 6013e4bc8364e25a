/*
 * Data bean for one goods entry: ids, prices, timing, bid-leader details and free-claim fields,
 * each behind a plain getter and setter, plus the getType_x/setType_x pair inherited from
 * CommonBaseBean. Subclasses differ only by overriding getType_x to return a fixed code, while the
 * static factories build empty placeholder rows whose code is set through setType_x instead;
 * HomePresenter puts one such row before each non-empty section. Apart from isFree, no member
 * derives one value from another, so paired fields such as endTime and endTimeStr must be kept in
 * step by whoever sets them.
 */
package com.bribelor.ttqg.home.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

public class GoodsListInfo extends CommonBaseBean {
    /**
     * leftTimes and curTimes are distinct from leftTime below; each has its own accessors and none
     * is ever updated from another.
     */
    int leftTimes;
    String startTimeStr;
    int auctionCount;
    int curTimes;
    private String photoUrl;
    private String name;
    private String endTimeStr;
    /**
     * Stored as given text; it is not computed from priceYuan and marketPriceYuan.
     */
    private String savePercent;
    private int leftTime;
    private float priceYuan;//当前价格
    private boolean finish;
    private boolean hasFavorite;
    private long orderId;
    private long saleId;// 专场id
    private long goodsId;//商品id
    /**
     * Numeric endTime and text endTimeStr are stored independently, so setting one leaves the
     * other as it was.
     */
    private long endTime;
    private long updateTime;
    private String leaderName;
    private int coins;

    String leaderPortrait;// 领先id头像
    int limitCount;
    private float marketPriceYuan;// 市场价格

    private int myOrderStatus;// 用户拍下状态
    private String freeBeginTime;// 免费领取开始时间
    private int free;// 是否一元领status=1，0
    private int freeCount;//开奖人数
    private int status;//状态

    /**
     * Fills 18 of the 27 fields; leftTimes, startTimeStr, auctionCount, curTimes, limitCount,
     * freeBeginTime, free, freeCount and status keep their defaults (0 or null) until their
     * setters run, so isFree() is false for objects built here.
     */
    public GoodsListInfo(long orderId, long saleId, String photoUrl, String name, long goodsId, long endTime,
                         String endTimeStr, String savePercent, int leftTime, long updateTime, String leaderName,
                         float priceYuan, int coins, boolean finish, boolean hasFavorite, String leaderPortrait,
                         float marketPriceYuan, int myOrderStatus) {
        this.orderId = orderId;
        this.saleId = saleId;
        this.photoUrl = photoUrl;
        this.name = name;
        this.goodsId = goodsId;
        this.endTime = endTime;
        this.endTimeStr = endTimeStr;
        this.savePercent = savePercent;
        this.leftTime = leftTime;
        this.updateTime = updateTime;
        this.leaderName = leaderName;
        this.priceYuan = priceYuan;
        this.coins = coins;
        this.finish = finish;
        this.hasFavorite = hasFavorite;
        this.leaderPortrait = leaderPortrait;
        this.marketPriceYuan = marketPriceYuan;
        this.myOrderStatus = myOrderStatus;
    }

    /**
     * Leaves every field at its default: numbers 0, flags false, strings null; the title factories
     * start from this.
     */
    public GoodsListInfo() {
    }

    /**
     * True only for free == 1; any other value, including the default 0 or for example 2, counts
     * as not free.
     */
    public boolean isFree() {
        return getFree() == 1;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    public String getFreeBeginTime() {
        return freeBeginTime;
    }

    public void setFreeBeginTime(String freeBeginTime) {
        this.freeBeginTime = freeBeginTime;
    }


    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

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

    public int getMyOrderStatus() {
        return myOrderStatus;
    }

    public void setMyOrderStatus(int myOrderStatus) {
        this.myOrderStatus = myOrderStatus;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getSaleId() {
        return saleId;
    }

    public void setSaleId(long saleId) {
        this.saleId = saleId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getSavePercent() {
        return savePercent;
    }

    public void setSavePercent(String savePercent) {
        this.savePercent = savePercent;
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

    /**
     * Price is a float in yuan, so a value such as 0.1 is held only approximately.
     */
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

    public boolean isHasFavorite() {
        return hasFavorite;
    }

    public void setHasFavorite(boolean hasFavorite) {
        this.hasFavorite = hasFavorite;
    }


    /**
     * Builds a placeholder row with no goods data, only type code 4098; HomePresenter inserts it
     * ahead of the hot goods. Each call makes a new object.
     */
    public static GoodsListInfo createHotTitle() {
        GoodsListInfo goodsListInfo = new GoodsListInfo();
        goodsListInfo.setType_x(4098);
        return goodsListInfo;
    }

    /**
     * Same placeholder pattern with code 4100, placed ahead of the new-goods section.
     */
    public static GoodsListInfo createNewTitle() {
        GoodsListInfo goodsListInfo = new GoodsListInfo();
        goodsListInfo.setType_x(4100);
        return goodsListInfo;
    }

    /**
     * Same placeholder pattern with code 4102, placed ahead of the favorite-goods section.
     */
    public static GoodsListInfo createFavTitle() {
        GoodsListInfo goodsListInfo = new GoodsListInfo();
        goodsListInfo.setType_x(4102);
        return goodsListInfo;
    }

    public String getLeaderPortrait() {
        return leaderPortrait;
    }

    public void setLeaderPortrait(String leaderPortrait) {
        this.leaderPortrait = leaderPortrait;
    }

    public float getMarketPriceYuan() {
        return marketPriceYuan;
    }

    public void setMarketPriceYuan(float marketPriceYuan) {
        this.marketPriceYuan = marketPriceYuan;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }
}
