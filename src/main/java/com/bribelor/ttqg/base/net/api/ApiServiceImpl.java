/*
 * Supplies the real requests behind ApiService's home, favorites, user info, search, category,
 * message, version and login-tip calls. Each override builds a Params object from its arguments,
 * which may be none, and passes it with a fixed path and the caller's callback to
 * HttpClient.request. The typed callback then receives the reply.
 */
package com.bribelor.ttqg.base.net.api;

import com.bribelor.common.http.Params;
import com.bribelor.ttqg.base.net.HttpClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.goods.bean.SearchBean;
import com.bribelor.ttqg.goods.bean.SearchHotKeys;
import com.bribelor.ttqg.home.bean.CategoryTitleList;
import com.bribelor.ttqg.home.bean.FavList;
import com.bribelor.ttqg.home.bean.HomeBean;
import com.bribelor.ttqg.home.bean.LoginTipInfo;
import com.bribelor.ttqg.home.bean.MyCenter;
import com.bribelor.ttqg.home.bean.VersionBean;
import com.bribelor.ttqg.personcenter.bean.MessageListInfo;

/**
 * API接口实现类
 */
public final class ApiServiceImpl extends ApiService {

    @Override
    public void loadHome(HttpCallback<HomeBean> callback) {
        // Home data takes no arguments, so the Params is empty.
        HttpClient.request("/api/goods/index", new Params.Builder().build(), callback);
    }

    @Override
    public void loadFavList(int page, HttpCallback<FavList> callback) {
        // Only the page number is sent, so the caller tracks which page to ask for next.
        HttpClient.request("/api/goods/favoritelist", new Params.Builder().addParam("page", page).build(), callback);
    }

    @Override
    public void loadMyCenter(HttpCallback<MyCenter> callback) {
        // User info needs no arguments, and an empty Params is sent.
        HttpClient.request("api/user/userinfo", new Params.Builder().build(), callback);
    }

    @Override
    public void loadSearchHotKeys(HttpCallback<SearchHotKeys> callback) {
        // Hot keywords also take no params.
        HttpClient.request("/api/goods/keyword", new Params.Builder().build(), callback);
    }

    @Override
    public void searchGoods(int page, String keyword, HttpCallback<SearchBean> callback) {
        // The page and the search keyword are sent together as named params.
        HttpClient.request("/api/goods/search", new Params.Builder().addParam("page", page).addParam("keyword", keyword).build(), callback);
    }

    @Override
    public void loadCategoryTitles(HttpCallback<CategoryTitleList> callback) {
        // Category titles need no params.
        HttpClient.request("/api/goods/cataloglist", new Params.Builder().build(), callback);
    }

    @Override
    public void loadMessages(int page, HttpCallback<MessageListInfo> callback) {
        // Messages are paged like favorites, by a single page param.
        HttpClient.request("/api/message/msglist", new Params.Builder().addParam("page", page).build(), callback);
    }

    @Override
    public void loadVersion(HttpCallback<VersionBean> callback) {
        // Version lookup sends an empty Params.
        HttpClient.request("/api/version/lastversion", new Params.Builder().build(), callback);
    }

    @Override
    public void loadLoginTip(String type, HttpCallback<LoginTipInfo> callback) {
        // The caller's type string is sent unchanged as the only param.
        HttpClient.request("/api/dialog/text", new Params.Builder().addParam("type" , type).build(), callback);
    }

}
