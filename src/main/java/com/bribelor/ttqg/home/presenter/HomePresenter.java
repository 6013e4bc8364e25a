/*
 * Home screen presenter that fetches HomeBean in one request, with no paging, and keeps it for
 * later reads. On success it copies the favorite goods into items, reports that nothing more can
 * load, builds a combined goodsList of section title rows each followed by its goods, then asks
 * the view to redraw. The DataSource methods getItem and getCount read only the favorite goods of
 * the stored HomeBean.
 */
package com.bribelor.ttqg.home.presenter;

import com.bribelor.ttqg.base.data.source.DataSource;
import com.bribelor.ttqg.base.mvp.view.ListDataView;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.home.bean.GoodsListInfo;
import com.bribelor.ttqg.home.bean.HomeBean;
import com.bribelor.ttqg.home.bean.RecommendGoods;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter implements DataSource {

    private ListDataView<GoodsListInfo> view;
    private HomeBean homeBean;
    private List<GoodsListInfo> goodsList = new ArrayList<GoodsListInfo>();
    private List<RecommendGoods> items = new ArrayList<RecommendGoods>();

    public HomePresenter(ListDataView<GoodsListInfo> view) {
        this.view = view;
    }


    public void refresh(final Object... params) {

        view.showLoading();

        ApiClient.getInstance().getHomeData(
                new HttpCallback<HomeBean>() {
                    @Override
                    protected void onSuccess(int statusCode, String msg, HomeBean data) {
                        // 请求成功调用
                        homeBean = data;
                        items.clear();
                        items.addAll(data.getFavoriteGoodsList());
                        // false because the home data arrives in a single request, so there is
                        // never a next page.
                        view.onLoadComplete(false);
                        buildGoodsList(homeBean);
                        view.notifyDataChanged();
                    }

                    @Override
                    protected void onFailure(int statusCode, String msg) {
                        // 请求失败调用
                        view.onLoadFailed(msg);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        view.hideLoading();
                    }
                });
    }

    /**
     * Appends to goodsList, in order, a hot title row plus hot goods, a new title plus new goods,
     * and a favorite title plus favorite goods; a section that is null or empty gets no title
     * either. For example 2 hot, 0 new and 3 favorites add 1+2+1+3 = 7 entries.
     */
    private void buildGoodsList(HomeBean homeBean) {
        if (homeBean.getHotGoodsList() != null) {// 热门
            if (homeBean.getHotGoodsList().size() > 0) {
                goodsList.add(GoodsListInfo.createHotTitle());
                goodsList.addAll(homeBean.getHotGoodsList());
            }
        }
        if (homeBean.getNewGoodsList() != null) {// 新品上架
            if (homeBean.getNewGoodsList().size() > 0) {
                goodsList.add(GoodsListInfo.createNewTitle());
                goodsList.addAll(homeBean.getNewGoodsList());
            }
        }
        if (homeBean.getFavoriteGoodsList() != null) {// 好货推荐
            if (homeBean.getFavoriteGoodsList().size() > 0) {
                goodsList.add(GoodsListInfo.createFavTitle());
                goodsList.addAll(homeBean.getFavoriteGoodsList());
            }
        }
    }


    /**
     * Needs homeBean from a successful refresh; idx indexes the favorite goods only, not goodsList
     * with its title rows.
     */
    public RecommendGoods getFavoriteGoods(int idx) {
        return homeBean.getFavoriteGoodsList().get(idx);
    }

    @Override
    public Object getItem(int position) {
        return getFavoriteGoods(position);
    }

    @Override
    public int getCount() {
        return homeBean.getFavoriteGoodsList().size();
    }

    /**
     * 获取商品列表
     */
    public List<RecommendGoods> getFavoriteGoodsList() {
        return homeBean == null ? null : homeBean.getFavoriteGoodsList();
    }

    /**
     * The favorite goods of the latest load, in one list that every load refills.
     */
    public List<RecommendGoods> getItems() {
        return items;
    }

    public HomeBean getHomeBean() {
        return homeBean;
    }
}
