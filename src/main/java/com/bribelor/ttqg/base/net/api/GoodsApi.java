package com.bribelor.ttqg.base.net.api;

import com.bribelor.ttqg.base.net.bean.ApiResult;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.charge.bean.BuyCoinInfo;
import com.bribelor.ttqg.goods.bean.GoodBidList;
import com.bribelor.ttqg.goods.bean.GoodBidResult;
import com.bribelor.ttqg.goods.bean.GoodaDetail;
import com.bribelor.ttqg.goods.bean.GoodsCategoryList;
import com.bribelor.ttqg.goods.bean.MyOuboxGoods;
import com.bribelor.ttqg.goods.bean.NewGoodsListInfo;
import com.bribelor.ttqg.goods.bean.UpdateGoodInfos;
import com.bribelor.ttqg.home.bean.FreeList;
import com.bribelor.ttqg.purchase.bean.PayGoodsInfo;

/**
 * 商品业务网络API接口
 */
public class GoodsApi {

    /**
     * 最新商品列表
     */
    public void loadNewGoods(int page, HttpCallback<NewGoodsListInfo> listener) {

    }

    /**
     * 添加收藏接口
     */
    public void addFavorite(long goodsId, HttpCallback<ApiResult> listener) {

    }

    /**
     * 删除收藏接口
     */
    public void removeFavorite(long goodsId, HttpCallback<ApiResult> listener) {

    }

    /**
     * 竞拍接口
     */
    public void auction(long saleId, int times, HttpCallback<GoodBidResult> listener) {

    }

    /**
     * 商品详情接口
     */
    public void loadGoodsDetail(long saleId, long goodsId, HttpCallback<GoodaDetail> listener) {

    }

    /**
     * 批量竞拍接口
     */
    public void multiAuction(String saleIds, HttpCallback<ApiResult> listener) {

    }

    /**
     * 相关晒单列表
     */
    public void loadShareList(Long goodsId, int page, HttpCallback<MyOuboxGoods> listener) {

    }

    /**
     * 获取历史晒单列表
     */
    public void loadHistoryList(Long goodsId, int page, HttpCallback<MyOuboxGoods> listener) {

    }

    /**
     * 获取商品列表
     */
    public void loadCatalogGoods(int catalogueId, int page, int orderType, HttpCallback<GoodsCategoryList> listener) {

    }

    /**
     * 立即支付时，获取支付必要信息
     */
    public void loadPayInfo(long orderId, HttpCallback<PayGoodsInfo> listener) {

    }

    /**
     * 立即支付
     */
    public void chargeGoods(long orderId, long aid, int payType, String remarks, HttpCallback<BuyCoinInfo> listener) {

    }

    /**
     * 最近出价记录
     */
    public void loadAuctionList(Long saleId, Long lastId, int page, HttpCallback<GoodBidList> listener) {

    }

    /**
     * 提交晒单信息
     */
    public void submitShare(Long saleId, int evaluation, String content, String photos, HttpCallback<GoodBidList> listener) {

    }

    /**
     * 自己的晒单列表
     */
    public void loadMyShareList(int page, HttpCallback<MyOuboxGoods> listener) {

    }

    /**
     * 更新商品数据
     */
    public void updateGoodsData(String saleKeys, long lastWinTime, int type, HttpCallback<UpdateGoodInfos> listener) {

    }

    /**
     * 获取免费商品列表
     */
    public void loadFreeList(int page, HttpCallback<FreeList> listener) {

    }

    /**
     * 获取免费商品详情
     */
    public void loadFreeDetail(long goodsId, HttpCallback<GoodaDetail> listener) {

    }
}
