/*
 * Maps each goods operation (listings, favorites, bidding, details, share posts, payment and the
 * periodic data refresh) onto one HttpClient.request call with a fixed /api/goods path and a
 * Params map built from the arguments. No method keeps state or checks its arguments; values go
 * out as given and the caller's HttpCallback is handed on unchanged, so decoding and the split
 * into success or failure happen inside that callback. Several wire keys differ from the Java
 * parameter names, so renaming a key here changes what the server receives.
 */
package com.bribelor.ttqg.base.net.api;

import com.bribelor.common.http.Params;
import com.bribelor.ttqg.base.net.HttpClient;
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
 * 商品业务相关网络API接口实现
 */
public final class GoodsApiImpl extends GoodsApi {
    @Override
    public void loadNewGoods(int page, HttpCallback<NewGoodsListInfo> listener) {
        // No filter besides the page number is sent.
        HttpClient.request("/api/goods/newlist",
                new Params.Builder()
                        .addParam("page", page)
                        .build(),
                listener);
    }

    @Override
    public void addFavorite(long goodsId, HttpCallback<ApiResult> listener) {
        // Favorites are keyed by goodsId, not saleId; removeFavorite sends the same single key to
        // a different path.
        HttpClient.request("/api/goods/addfavorite",
                new Params.Builder()
                        .addParam("goodsId", goodsId)
                        .build(),
                listener);
    }

    @Override
    public void removeFavorite(long goodsId, HttpCallback<ApiResult> listener) {
        // Same single goodsId parameter as addFavorite; only the path differs.
        HttpClient.request("/api/goods/deletefavorite",
                new Params.Builder()
                        .addParam("goodsId", goodsId)
                        .build(),
                listener);
    }

    @Override
    public void auction(long saleId, int times, HttpCallback<GoodBidResult> listener) {
        // times is sent as given. A reply with code 1200 reaches GlobalResultHandler, which casts
        // its data to GoodBidResult, the type this listener declares, to build the no_enough_money
        // dialog.
        HttpClient.request("/api/goods/auction",
                new Params.Builder()
                        .addParam("saleId", saleId)
                        .addParam("times", times)
                        .build(),
                listener);
    }

    @Override
    public void loadGoodsDetail(long saleId, long goodsId, HttpCallback<GoodaDetail> listener) {
        // Both saleId and goodsId are sent to identify the detail being loaded.
        HttpClient.request("/api/goods/detail",
                new Params.Builder()
                        .addParam("saleId", saleId)
                        .addParam("goodsId", goodsId)
                        .build(),
                listener);
    }

    /**
     * Unlike auction, no times value is sent and the listener expects a plain ApiResult rather
     * than GoodBidResult.
     */
    @Override
    public void multiAuction(String saleIds, HttpCallback<ApiResult> listener) {
        // saleIds is sent as one string.
        HttpClient.request("/api/goods/multiauction",
                new Params.Builder()
                        .addParam("saleIds", saleIds)
                        .build(),
                listener);
    }

    @Override
    public void loadShareList(Long goodsId, int page, HttpCallback<MyOuboxGoods> listener) {
        // loadShareList and loadHistoryList send the same goodsId and page keys and differ only in
        // path.
        HttpClient.request("/api/goods/sharelist",
                new Params.Builder()
                        .addParam("goodsId", goodsId)
                        .addParam("page", page)
                        .build(),
                listener);
    }

    @Override
    public void loadHistoryList(Long goodsId, int page, HttpCallback<MyOuboxGoods> listener) {
        HttpClient.request("/api/goods/historylist",
                new Params.Builder()
                        .addParam("goodsId", goodsId)
                        .addParam("page", page)
                        .build(),
                listener);
    }

    @Override
    public void loadCatalogGoods(int catalogueId, int page, int orderType, HttpCallback<GoodsCategoryList> listener) {
        // catalogueId goes out under the key "catalogId" and orderType under "recommend".
        HttpClient.request("/api/goods/cataloggoodslist",
                new Params.Builder()
                        .addParam("catalogId", catalogueId)
                        .addParam("page", page)
                        .addParam("recommend", orderType)
                        .build(),
                listener);
    }

    @Override
    public void loadPayInfo(long orderId, HttpCallback<PayGoodsInfo> listener) {
        // Only orderId is sent; chargeGoods takes the same orderId together with the payment
        // choices.
        HttpClient.request("/api/goods/payinfo",
                new Params.Builder()
                        .addParam("orderId", orderId)
                        .build(),
                listener);
    }

    @Override
    public void chargeGoods(long orderId, long aid, int payType, String remarks, HttpCallback<BuyCoinInfo> listener) {
        // payType goes out as "paytype", the same key buyCoins uses, and remarks as the singular
        // "remark"; the reply decodes as BuyCoinInfo just like a coin purchase.
        HttpClient.request("/api/goods/charge",
                new Params.Builder()
                        .addParam("orderId", orderId)
                        .addParam("aid", aid)
                        .addParam("paytype", payType)
                        .addParam("remark", remarks)
                        .build(),
                listener);

    }

    /**
     * saleId and lastId are boxed Longs and are handed to addParam as they are, alongside the page
     * number.
     */
    @Override
    public void loadAuctionList(Long saleId, Long lastId, int page, HttpCallback<GoodBidList> listener) {
        // lastId is the paging cursor.
        HttpClient.request("/api/goods/auctionlist",
                new Params.Builder()
                        .addParam("saleId", saleId)
                        .addParam("lastId", lastId)
                        .addParam("page", page)
                        .build(),
                listener);
    }

    @Override
    public void submitShare(Long saleId, int evaluation, String content, String photos, HttpCallback<GoodBidList> listener) {
        // evaluation, content and photos go out under their own names; photos is a single string,
        // so any list of images has to be joined into one value by the caller.
        HttpClient.request("/api/goods/share",
                new Params.Builder()
                        .addParam("saleId", saleId)
                        .addParam("evaluation", evaluation)
                        .addParam("content", content)
                        .addParam("photos", photos)
                        .build(),
                listener);
    }

    @Override
    public void loadMyShareList(int page, HttpCallback<MyOuboxGoods> listener) {
        // Unlike loadShareList, only the page is sent, with no goodsId.
        HttpClient.request("/api/goods/mysharelist",
                new Params.Builder()
                        .addParam("page", page)
                        .build(),
                listener);
    }

    @Override
    public void updateGoodsData(String saleKeys, long lastWinTime, int type, HttpCallback<UpdateGoodInfos> listener) {
        // saleKeys is sent as "saleIds" and type under the key "detail"; lastWinTime is passed
        // through unchanged.
        HttpClient.request("/api/goods/updatedata",
                new Params.Builder()
                        .addParam("saleIds", saleKeys)
                        .addParam("lastWinTime", lastWinTime)
                        .addParam("detail", type)
                        .build(),
                listener);
    }

    /**
     * 获取免费商品列表
     */
    @Override
    public void loadFreeList(int page, HttpCallback<FreeList> listener) {
        // Same page-only request shape as loadNewGoods, sent to the free-goods path.
        HttpClient.request("/api/goods/freelist",
                new Params.Builder()
                        .addParam("page", page)
                        .build(),
                listener);
    }

    /**
     * 获取免费商品详情
     */
    @Override
    public void loadFreeDetail(long goodsId, HttpCallback<GoodaDetail> listener) {
        // Sends goodsId alone, where loadGoodsDetail also sends saleId; both listeners expect
        // GoodaDetail.
        HttpClient.request("/api/goods/freedetail",
                new Params.Builder()
                        .addParam("goodsId", goodsId)
                        .build(),
                listener);
    }
}
