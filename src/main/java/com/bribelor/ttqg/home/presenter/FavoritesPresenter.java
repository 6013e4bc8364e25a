/*
 * Loads the user's favorites page by page through ApiClient, stores the received FavList and
 * exposes it to a FavoritesView and through the DataSource methods getItem and getCount. refresh
 * resets the page counter and replaces favList; loadNextPage raises the counter and appends the
 * next page to the stored list, so it depends on an earlier successful refresh. placeBid bids on
 * one sale id, while submitSelected sends one batch bid for every selected item; all results
 * arrive in HttpCallback hooks, and each onFinish hides loading or ends the submit state.
 */
package com.bribelor.ttqg.home.presenter;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.data.source.DataSource;
import com.bribelor.ttqg.base.mvp.view.ListDataView;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.bean.ApiResult;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.view.ToastUtil;
import com.bribelor.ttqg.goods.bean.GoodBidResult;
import com.bribelor.ttqg.home.bean.FavGoods;
import com.bribelor.ttqg.home.bean.FavList;

import java.util.Iterator;
import java.util.List;

public class FavoritesPresenter implements DataSource {

    private FavoritesView<FavGoods> view;
    private FavList favList;
    /**
     * Page number shared by refresh and loadNextPage: refresh sets 1, each load-more raises it
     * before its request, and a failed load-more lowers it again, for example 1 to 2 on request
     * and back to 1 on failure.
     */
    private int page = 1;

    public FavoritesPresenter(FavoritesView<FavGoods> view) {
        this.view = view;
    }

    /**
     * Requests page 1 and on success replaces favList; params is not read. An empty or missing
     * goods list shows the empty state, otherwise the pager tells the view whether more pages
     * exist.
     */
    public  void refresh(final Object... params){
        page = 1;
        view.showLoading();
        view.onSubmitEnd();

        ApiClient.getInstance().getFavList(page, new HttpCallback<FavList>() {
            @Override
            protected void onSuccess(int statusCode, String msg, FavList data) {
                favList = data;
                if(view!=null) {
                    if (favList.getGoodsList() == null || favList.getGoodsList().size() == 0) {
                        view.showEmpty();
                    }else{
                        view.onLoadComplete(data.getPager().hasMore());
                    }
                }
            }

            @Override
            protected void onFailure(int statusCode, String msg) {
                // 请求失败调用
                if (favList == null || favList.getGoodsList() == null
                        || favList.getGoodsList().size() <= 0) {
                    view.onLoadFailed(msg);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                view.hideLoading();
            }


        });

    }


    /**
     * 获取更多
     */
    public void loadNextPage() {
        page++;
        view.showLoading();
        ApiClient.getInstance().getFavList(page, new HttpCallback<FavList>() {
            @Override
            protected void onSuccess(int statusCode, String msg, FavList data) {
                // Relies on favList from a successful refresh, since new goods are appended to its
                // list; if the page carries no list, nothing is appended, the view gets no
                // completion call and page stays raised.
                if (data.getGoodsList() != null) {
                    favList.getGoodsList().addAll(data.getGoodsList());
                    if (view != null) {
                        view.onLoadComplete(data.getPager().hasMore());
                    }
                }
            }

            @Override
            protected void onFailure(int statusCode, String msg) {
                // 请求失败调用
                // The failed page is asked for again by the next load-more.
                page--;
                view.onLoadFailed(msg);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                view.hideLoading();
            }
        });
    }

    public FavGoods getGoods(int idx){
        return favList.getGoodsList().get(idx);
    }

    @Override
    public Object getItem(int position) {
        return getGoods(position);
    }

    @Override
    public int getCount() {
        // Gives 0 instead of failing before data has arrived; getItem and getGoods have no such
        // guard.
        return (favList != null && favList.getGoodsList() != null) ? favList.getGoodsList().size() : 0;
    }

    /**
     * 获取商品列表
     */
    public List<FavGoods> getGoodsList(){
        return favList == null ? null : favList.getGoodsList();
    }


    /**
     * View contract for this presenter: submitSelected brackets its batch request with
     * onSubmitStart and onSubmitEnd, placeBid reports onBidSuccess, and onNoneSelected fires when
     * items exist but none is selected.
     */
    public interface FavoritesView<T> extends ListDataView {
        void onSubmitEnd();

        void onSubmitStart();

        void onBidSuccess();

        void onNoneSelected();
    }


    /**
     * 出价
     */
    public void placeBid(String saleId) {
        // saleId must parse as a long, otherwise Long.valueOf throws NumberFormatException.
        ApiClient.getInstance().placeBid(Long.valueOf(saleId), 1,
                new HttpCallback<GoodBidResult>() {
                    @Override
                    protected void onSuccess(int statusCode, String msg, GoodBidResult data) {
                        ToastUtil.showToast(R.string.auction_success);
                        if (view != null) {
                            view.onBidSuccess();
                        }
                    }

                    @Override
                    protected void onFailure(int statusCode, String msg) {
                        ToastUtil.showNonEmptyToast(msg);
                    }
                });

    }

    /**
     * Returns quietly when the list is empty or not loaded, without calling onNoneSelected.
     */
    public void submitSelected() {
        if (favList == null || favList.getGoodsList() == null || favList.getGoodsList().size() == 0) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<FavGoods> iterator = favList.getGoodsList().iterator();
        // Joins selected sale ids with commas: a comma follows each selected item that has any
        // later element, so at most one trailing comma appears. Example with ids 5, 6, 7 where 5
        // and 6 are selected: the builder holds "5," then "5,6," and 7 adds nothing.
        while (iterator.hasNext()) {
            FavGoods data = iterator.next();
            if (data.isSelected()) {
                stringBuilder.append(data.getSaleId());
                if (iterator.hasNext()) {
                    stringBuilder.append(",");
                }
            }
        }
        if (stringBuilder.length() == 0) {
            if (view != null) {
                view.onNoneSelected();
            }
        } else {
            // Drops that single trailing comma, turning "5,6," into "5,6".
            String saleIds = stringBuilder.toString().endsWith(",") ?
                    stringBuilder.substring(0, (stringBuilder.toString().length() - 1)) :
                    stringBuilder.toString();
            if (view != null) {
                view.onSubmitStart();
            }
            ApiClient.getInstance().batchBid(saleIds,
                    new HttpCallback<ApiResult>() {
                        @Override
                        protected void onSuccess(int statusCode, String msg, ApiResult data) {
                            ToastUtil.showToast(R.string.auction_success);
                        }

                        @Override
                        protected void onFailure(int statusCode, String msg) {
                            ToastUtil.showNonEmptyToast(msg);
                            if (view != null) {
                                // On failure the view redraws its data; success only shows a
                                // toast.
                                view.notifyDataChanged();
                            }
                        }

                        @Override
                        protected void onFinish() {
                            super.onFinish();
                            if (view != null) {
                                view.onSubmitEnd();
                            }
                        }
                    });
        }


    }

}
