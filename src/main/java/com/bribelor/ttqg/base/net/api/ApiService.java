package com.bribelor.ttqg.base.net.api;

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
 * API接口基类，方法由实现类覆写
 */
public class ApiService {
    /**
     * 首页
     */
    public void loadHome(HttpCallback<HomeBean> callback) {
    }

    /**
     * 加载收藏商品列表
     */
    public void loadFavList(int page , HttpCallback<FavList> callback) {
    }

    /**
     * 加载用户信息
     */
    public void loadMyCenter(HttpCallback<MyCenter> callback) {
    }


    /**
     * 加载搜索关键词
     */
    public void loadSearchHotKeys(HttpCallback<SearchHotKeys> callback) {
    }

    /**
     * 搜索
     */
    public void searchGoods(int page ,String keyword, HttpCallback<SearchBean> callback) {

    }

    /**
     * 加载所有分类标签列表
     */
    public void loadCategoryTitles(HttpCallback<CategoryTitleList> callback) {

    }

    /**
     * 加载消息列表
     */
    public void loadMessages(int page, HttpCallback<MessageListInfo> callback) {

    }
    /**
     * 加载APP版本信息
     */
    public void loadVersion(HttpCallback<VersionBean> callback) {
    }

    /**
     * 加载登录提示
     */
    public void loadLoginTip(String type, HttpCallback<LoginTipInfo> callback){

    }
}
