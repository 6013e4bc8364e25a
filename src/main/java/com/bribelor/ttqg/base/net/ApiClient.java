/*
 * Gives screens one shared entry point to the server calls. getInstance returns the single
 * ApiClient, and each of the other public methods passes its arguments and callback, unchanged and
 * in the same order, to exactly one of seven service objects the client owns. None of those
 * methods returns anything, so a caller gets its result only through the HttpCallback it passes
 * in. Several client methods are named differently from the service method they reach, so the
 * forwarding line is the place to check which service serves a call.
 */
package com.bribelor.ttqg.base.net;

import com.bribelor.ttqg.base.login.LoginInfo;
import com.bribelor.ttqg.base.login.SendCodeInfo;
import com.bribelor.ttqg.base.net.api.AddressService;
import com.bribelor.ttqg.base.net.api.AddressServiceImpl;
import com.bribelor.ttqg.base.net.api.ApiService;
import com.bribelor.ttqg.base.net.api.ApiServiceImpl;
import com.bribelor.ttqg.base.net.api.ChargeApi;
import com.bribelor.ttqg.base.net.api.ChargeApiImpl;
import com.bribelor.ttqg.base.net.api.GoodsApi;
import com.bribelor.ttqg.base.net.api.GoodsApiImpl;
import com.bribelor.ttqg.base.net.api.InviteService;
import com.bribelor.ttqg.base.net.api.InviteServiceImpl;
import com.bribelor.ttqg.base.net.api.LoginService;
import com.bribelor.ttqg.base.net.api.LoginServiceImpl;
import com.bribelor.ttqg.base.net.api.OssApi;
import com.bribelor.ttqg.base.net.api.OssApiImpl;
import com.bribelor.ttqg.base.net.bean.ApiResult;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.oss.bean.OssPolicySTS;
import com.bribelor.ttqg.charge.bean.BalanceListInfo;
import com.bribelor.ttqg.charge.bean.BuyCoinInfo;
import com.bribelor.ttqg.charge.bean.ChargeCenterConfig;
import com.bribelor.ttqg.goods.bean.GoodBidList;
import com.bribelor.ttqg.goods.bean.GoodBidResult;
import com.bribelor.ttqg.goods.bean.GoodaDetail;
import com.bribelor.ttqg.goods.bean.GoodsCategoryList;
import com.bribelor.ttqg.goods.bean.GoodsPurchase;
import com.bribelor.ttqg.goods.bean.MyOuboxGoods;
import com.bribelor.ttqg.goods.bean.NewGoodsListInfo;
import com.bribelor.ttqg.goods.bean.SearchBean;
import com.bribelor.ttqg.goods.bean.SearchHotKeys;
import com.bribelor.ttqg.goods.bean.UpdateGoodInfos;
import com.bribelor.ttqg.home.bean.CategoryTitleList;
import com.bribelor.ttqg.home.bean.FavList;
import com.bribelor.ttqg.home.bean.FreeList;
import com.bribelor.ttqg.home.bean.HomeBean;
import com.bribelor.ttqg.home.bean.LoginTipInfo;
import com.bribelor.ttqg.home.bean.MyCenter;
import com.bribelor.ttqg.home.bean.VersionBean;
import com.bribelor.ttqg.invite.bean.MyInviteInfo;
import com.bribelor.ttqg.personcenter.bean.AddressListInfo;
import com.bribelor.ttqg.personcenter.bean.MessageListInfo;
import com.bribelor.ttqg.purchase.bean.PayGoodsInfo;

/**
 * The API calls the screens make, each handed to one of the API services.
 */
public class ApiClient {

    /**
     * Built during class initialization, so getInstance needs no locking and every caller shares
     * this object and its services.
     */
    private static final ApiClient INSTANCE = new ApiClient();

    /**
     * Each service implementation is created with the client and held in a final field, so every
     * call on the shared instance reaches the same service object.
     */
    private final ApiService apiService = new ApiServiceImpl();
    private final GoodsApi goodsApi = new GoodsApiImpl();
    private final ChargeApi chargeApi = new ChargeApiImpl();
    private final AddressService addressService = new AddressServiceImpl();
    private final InviteService inviteService = new InviteServiceImpl();
    private final LoginService loginService = new LoginServiceImpl();
    private final OssApi ossApi = new OssApiImpl();

    /**
     * Private, so getInstance is the only way to get a client.
     */
    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    // home, search, messages, version

    public void getHomeData(HttpCallback<HomeBean> callback) {
        apiService.loadHome(callback);
    }

    public void getFavList(int page, HttpCallback<FavList> callback) {
        apiService.loadFavList(page, callback);
    }

    public void getMyCenter(HttpCallback<MyCenter> callback) {
        apiService.loadMyCenter(callback);
    }

    public void getSearchHotKeys(HttpCallback<SearchHotKeys> callback) {
        apiService.loadSearchHotKeys(callback);
    }

    public void fetchSearchResult(int page, String keyword, HttpCallback<SearchBean> callback) {
        // page and keyword go to searchGoods in the order this method takes them.
        apiService.searchGoods(page, keyword, callback);
    }

    public void requestCategories(HttpCallback<CategoryTitleList> callback) {
        // Category titles come from loadCategoryTitles on the general service.
        apiService.loadCategoryTitles(callback);
    }

    public void getMessageList(int page, HttpCallback<MessageListInfo> callback) {
        apiService.loadMessages(page, callback);
    }

    public void fetchVersion(HttpCallback<VersionBean> callback) {
        apiService.loadVersion(callback);
    }

    /**
     * Dialog text of the given type, e.g. "login".
     */
    public void getLoginTip(String type, HttpCallback<LoginTipInfo> callback) {
        // type goes to loadLoginTip as given, with no check against known types.
        apiService.loadLoginTip(type, callback);
    }

    // goods

    public void getNewGoods(int page, HttpCallback<NewGoodsListInfo> callback) {
        goodsApi.loadNewGoods(page, callback);
    }

    public void addFavorite(long goodsId, HttpCallback<ApiResult> callback) {
        goodsApi.addFavorite(goodsId, callback);
    }

    public void removeFavorite(long goodsId, HttpCallback<ApiResult> callback) {
        goodsApi.removeFavorite(goodsId, callback);
    }

    public void placeBid(long saleId, int times, HttpCallback<GoodBidResult> callback) {
        // Bids are served by the goods service's auction method, which receives saleId and times
        // unchanged.
        goodsApi.auction(saleId, times, callback);
    }

    public void batchBid(String saleIds, HttpCallback<ApiResult> callback) {
        // saleIds is one String, handed to multiAuction without being split or checked here.
        goodsApi.multiAuction(saleIds, callback);
    }

    public void getGoodsDetail(long saleId, long goodsId, HttpCallback<GoodaDetail> callback) {
        // Needs both ids and goes to loadGoodsDetail; getGoodsDetailById below sends only goodsId
        // to loadFreeDetail, and both deliver a GoodaDetail.
        goodsApi.loadGoodsDetail(saleId, goodsId, callback);
    }

    public void getGoodsDetailById(long goodsId, HttpCallback<GoodaDetail> callback) {
        goodsApi.loadFreeDetail(goodsId, callback);
    }

    public void getGoodsShareList(Long goodsId, int page, HttpCallback<MyOuboxGoods> callback) {
        // goodsId is a boxed Long here, unlike the long of addFavorite, so a null id reaches
        // loadShareList unchanged.
        goodsApi.loadShareList(goodsId, page, callback);
    }

    public void getPreviousDeals(Long goodsId, int page, HttpCallback<MyOuboxGoods> callback) {
        // Same arguments and result type as getGoodsShareList, but served by loadHistoryList.
        goodsApi.loadHistoryList(goodsId, page, callback);
    }

    public void getMyShareList(int page, HttpCallback<MyOuboxGoods> callback) {
        goodsApi.loadMyShareList(page, callback);
    }

    public void postOutbox(Long saleId, int evaluation, String content, String photos, HttpCallback<GoodBidList> callback) {
        // Goes to submitShare, and its callback is typed GoodBidList rather than ApiResult.
        goodsApi.submitShare(saleId, evaluation, content, photos, callback);
    }

    public void requestGoods(int catalogId, int page, int orderType, HttpCallback<GoodsCategoryList> callback) {
        // catalogId, page and orderType pass to loadCatalogGoods in that order.
        goodsApi.loadCatalogGoods(catalogId, page, orderType, callback);
    }

    public void getFreeList(int page, HttpCallback<FreeList> callback) {
        goodsApi.loadFreeList(page, callback);
    }

    public void getOrderPayInfo(long orderId, HttpCallback<PayGoodsInfo> callback) {
        goodsApi.loadPayInfo(orderId, callback);
    }

    public void payGoodsOrder(long orderId, long aid, int payType, String remark, HttpCallback<BuyCoinInfo> callback) {
        // Paying for an order goes through the goods service's chargeGoods, not chargeApi, yet
        // yields a BuyCoinInfo just as buyCoins does.
        goodsApi.chargeGoods(orderId, aid, payType, remark, callback);
    }

    public void getBidList(Long saleId, Long lastId, int page, HttpCallback<GoodBidList> callback) {
        // saleId and lastId are boxed Longs, so nulls reach loadAuctionList unchanged.
        goodsApi.loadAuctionList(saleId, lastId, page, callback);
    }

    public void requestSaleUpdate(String saleKeys, long lastWinTime, int type, HttpCallback<UpdateGoodInfos> callback) {
        // Goes to updateGoodsData with saleKeys as one String and lastWinTime as a long, neither
        // checked here.
        goodsApi.updateGoodsData(saleKeys, lastWinTime, type, callback);
    }

    // coins

    public void getChargeCenterConfig(HttpCallback<ChargeCenterConfig> callback) {
        chargeApi.loadChargeConfigs(callback);
    }

    public void buyCoins(long money, int payType, HttpCallback<BuyCoinInfo> callback) {
        // money is a long and goes to chargeApi.buyCoins with payType as given.
        chargeApi.buyCoins(money, payType, callback);
    }

    public void getBalanceList(int page, HttpCallback<BalanceListInfo> callback) {
        chargeApi.loadBalanceList(page, callback);
    }

    // addresses and orders

    public void requestAddressList(HttpCallback<AddressListInfo> callback) {
        addressService.loadAddressList(callback);
    }

    public void saveAddress(Long id, int defaultAddress, String realName, String mobile, int province, int city, int district, String address, HttpCallback<Object> callback) {
        // id is a boxed Long, so null can be passed. province, city and district are int ids of
        // the kind RegionDataUtils looks up by name. All eight values go to the address service
        // unchanged.
        addressService.saveAddress(id, defaultAddress, realName, mobile, province, city, district, address, callback);
    }

    public void deleteAddress(Long id, HttpCallback<Object> callback) {
        addressService.deleteAddress(id, callback);
    }

    public void getPurchaseList(int type, int page, HttpCallback<GoodsPurchase> callback) {
        // The purchase list is served by the address service's loadAuctionList, not by the goods
        // service.
        addressService.loadAuctionList(type, page, callback);
    }

    // invite

    public void fetchInviteInfo(HttpCallback<MyInviteInfo> callback) {
        inviteService.loadInviteInfo(callback);
    }

    public void submitInviteCode(String inviteCode, HttpCallback<ApiResult> callback) {
        // The code is handed to bindInviteCode as typed.
        inviteService.bindInviteCode(inviteCode, callback);
    }

    // login

    public void loginByCode(String code, String type, String mobile, String encode, String extra, HttpCallback<LoginInfo> callback) {
        // The five strings reach login in the same order they are taken here.
        loginService.login(code, type, mobile, encode, extra, callback);
    }

    /**
     * The callback may be null.
     */
    public void requestLogout(HttpCallback<LoginInfo> callback) {
        loginService.logout(callback);
    }

    public void requestInit(String coords, HttpCallback<ApiResult> callback) {
        // coords is one String passed to initLogin unchanged.
        loginService.initLogin(coords, callback);
    }

    public void sendVerifyCode(String mobile, String encode, int codeType, HttpCallback<SendCodeInfo> callback) {
        // Goes to sendCode; codeType is an int passed as given.
        loginService.sendCode(mobile, encode, codeType, callback);
    }

    public void verifyPhone(String mobile, String code, String encode, HttpCallback<SendCodeInfo> callback) {
        // verifyPhone and bindPhone take the same three strings, but they go to checkMobileCode
        // and bindMobile respectively.
        loginService.checkMobileCode(mobile, code, encode, callback);
    }

    public void bindPhone(String mobile, String code, String encode, HttpCallback<SendCodeInfo> callback) {
        loginService.bindMobile(mobile, code, encode, callback);
    }

    // oss

    /**
     * The OSS upload policy.
     */
    public void getOssPolicy(HttpCallback<OssPolicySTS> callback) {
        ossApi.loadOssPolicy(callback);
    }
}
