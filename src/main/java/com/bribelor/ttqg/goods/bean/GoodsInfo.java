/*
 * Holds the data for one goods item: ids, name, prices in two forms, status and timing values,
 * free-offer settings, a favourite flag, share data and several lists of related records. Nearly
 * every member is a plain getter or setter over its field. The exceptions are isFree, which tests
 * free against 1; getFreeCount, which clamps and stores a negative count as zero; and getType_x,
 * which reports a fixed code for every instance. Lists and nested objects are returned as the same
 * references that were set.
 */
package com.bribelor.ttqg.goods.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;
import com.bribelor.ttqg.home.bean.GoodsListInfo;

import java.util.List;

public class GoodsInfo extends CommonBaseBean {

    private int goodsId;
    /**
     * Declared int here, while GoodsUpdateInfo keeps saleId as long; widening int to long is
     * lossless when the two are compared.
     */
    private int saleId;
    private String name; // 商品名称
    private int marketPrice; // 市场价
    /**
     * Stored independently of marketPrice; nothing in this class converts one into the other, so
     * both must be set.
     */
    private float marketPriceYuan;
    private int price; // 商品价格
    /**
     * Like marketPriceYuan, this is a separate float that no code here derives from price.
     */
    private float priceYuan;
    private int coins; // 易币价格
    private int status; // 状态
    private int catalog; // 类别
    /**
     * An int value, distinct from catalog; no lookup between the two happens here.
     */
    private int catalogName; // 商品类别
    private int auctionCount; // 已出价数
    /**
     * Numeric form of the end time; endTimeStr holds a separate string, and this class does not
     * keep the two in sync.
     */
    private int endTime; // 结束时间
    /**
     * Declared long, not int, and defaults to 0 when never set.
     */
    private long winner;
    private String bginTimeStr; // 开始时间
    private String endTimeStr; // 结束时间
    private int leftTime;// 剩余时间
    private int myAuctionCoins; // 我的有效出价数
    /**
     * Package-private, unlike most fields, so code in this package can read or write it without
     * the accessors.
     */
    boolean finish;
    private int totalShareCount;
    private String leaderName;
    private long updateTime;
    private String photoUrl;
    //免费
    private int free;
    /**
     * May be stored as a negative value; getFreeCount turns any negative value into 0 when it is
     * read.
     */
    private int freeCount;
    /**
     * Kept as a string; no parsing or validation happens in this class.
     */
    private String freeBeginTime;

    private boolean hasFavorite;//是否收藏 true 已收藏 false 未收藏

    private ShareDataInfo shareData;// 分享数据

    /**
     * The list fields start null and stay so unless set. The getters hand back the stored list
     * itself, so edits made by a caller change this object.
     */
    private List<String> goodsBannerPhotoList; // 商品Banner图片
    private List<String> goodsDetailPhotoList; // 商品详情图片
    private List<GoodsAuctionInfo>
            auctionList;           // 已出价列表
    private List<GoodsListInfo>
            historySaleList;// 历史战绩
    private List<GoodsShareInfo>
            shareList;           //晒单列表
    public int getFree() {
        return free;
    }
    /**
     * Only a stored value of exactly 1 counts as free; for example, 0 and 2 both give false.
     */
    public boolean isFree() {
        return getFree()==1;
    }

    public void setFree(int free) {
        this.free = free;
    }

    /**
     * Reading has a side effect: a negative count, say -3, is overwritten with 0 in the field and
     * 0 is returned. Zero and positive values pass through unchanged.
     */
    public int getFreeCount() {
        if(freeCount<0) {
            freeCount = 0;
        }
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

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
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
    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }


    public int getTotalShareCount() {
        return totalShareCount;
    }

    public void setTotalShareCount(int totalShareCount) {
        this.totalShareCount = totalShareCount;
    }

    /**
     * Returns the raw flag, which is false both when the item is not favourited and when the flag
     * was never set.
     */
    public boolean isHasFavorite() {
        return hasFavorite;
    }

    public void setHasFavorite(boolean hasFavorite) {
        this.hasFavorite = hasFavorite;
    }

    public int getGoodsId() {

        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getSaleId() {
        return saleId;
    }

    public void setSaleId(int saleId) {
        this.saleId = saleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }

    public float getMarketPriceYuan() {
        return marketPriceYuan;
    }

    public void setMarketPriceYuan(float marketPriceYuan) {
        this.marketPriceYuan = marketPriceYuan;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public float getPriceYuan() {
        return priceYuan;
    }

    public void setPriceYuan(float priceYuan) {
        this.priceYuan = priceYuan;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    public int getCatalog() {
        return catalog;
    }

    public void setCatalog(int catalog) {
        this.catalog = catalog;
    }

    public int getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(int catalogName) {
        this.catalogName = catalogName;
    }

    public int getAuctionCount() {
        return auctionCount;
    }

    public void setAuctionCount(int auctionCount) {
        this.auctionCount = auctionCount;
    }

    public long getWinner() {
        return winner;
    }

    public void setWinner(long winner) {
        this.winner = winner;
    }

    public String getBginTimeStr() {
        return bginTimeStr;
    }

    public void setBginTimeStr(String bginTimeStr) {
        this.bginTimeStr = bginTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the stored int unchanged; nothing here counts it down over time.
     */
    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public int getMyAuctionCoins() {
        return myAuctionCoins;
    }

    public void setMyAuctionCoins(int myAuctionCoins) {
        this.myAuctionCoins = myAuctionCoins;
    }

    public List<GoodsAuctionInfo> getAuctionList() {
        return auctionList;
    }

    public void setAuctionList(List<GoodsAuctionInfo> auctionList) {
        this.auctionList = auctionList;
    }

    /**
     * Elements are GoodsListInfo from the home package, the same type that GoodsOrders extends.
     */
    public List<GoodsListInfo> getHistorySaleList() {
        return historySaleList;
    }

    public void setHistorySaleList(List<GoodsListInfo> historySaleList) {
        this.historySaleList = historySaleList;
    }


    public List<String> getGoodsBannerPhotoList() {
        return goodsBannerPhotoList;
    }

    public void setGoodsBannerPhotoList(List<String> goodsBannerPhotoList) {
        this.goodsBannerPhotoList = goodsBannerPhotoList;
    }

    public List<String> getGoodsDetailPhotoList() {
        return goodsDetailPhotoList;
    }

    public void setGoodsDetailPhotoList(List<String> goodsDetailPhotoList) {
        this.goodsDetailPhotoList = goodsDetailPhotoList;
    }

    public List<GoodsShareInfo> getShareList() {
        return shareList;
    }

    public void setShareList(List<GoodsShareInfo> shareList) {
        this.shareList = shareList;
    }


    /**
     * Ignores every field and returns the constant 4112 for each GoodsInfo instance.
     */
    @Override
    public int getType_x() {
        return 4112;
    }

    public ShareDataInfo getShareData() {
        return shareData;
    }

    /**
     * Stores the reference as given; null is accepted and later returned by getShareData.
     */
    public void setShareData(ShareDataInfo shareData) {
        this.shareData = shareData;
    }
}
