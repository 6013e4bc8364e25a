/*
 * Shows the user's favorites in a pull-to-refresh, load-more list whose data and paging sit in
 * FavoritesPresenter, which receives this fragment as its view. Overriding callbacks such as
 * onLoadComplete, onLoadFailed and showEmpty update the list, and the submit and bid callbacks
 * update the buy bar. initViews starts a refresh, and the list listener turns it into
 * favPresenter.refresh unless edit mode is on. The action-bar button toggles the static editMode
 * flag. selectedCount is kept in step by SelectEvent posts, select-all clicks and confirmed
 * deletions. The EventBus registration lasts from onViewCreated to onDestroy.
 */
package com.bribelor.ttqg.home.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.actionbar.CustomActionBarView;
import com.bribelor.ttqg.base.activity.BaseFragment;
import com.bribelor.ttqg.base.event.LoginEvent;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.bean.ApiResult;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.userinfo.UserInfoStore;
import com.bribelor.ttqg.base.dialog.DialogUtil;
import com.bribelor.ttqg.base.view.DataSourceAdapter;
import com.bribelor.ttqg.base.view.RefreshListController;
import com.bribelor.ttqg.base.view.StatefulView;
import com.bribelor.ttqg.base.view.ToastUtil;
import com.bribelor.ttqg.base.view.widget.SwipeRefreshListView;
import com.bribelor.ttqg.goods.holder.UpdateGoodInfosHolder;
import com.bribelor.ttqg.home.bean.FavGoods;
import com.bribelor.ttqg.home.bean.GoodsListInfo;
import com.bribelor.ttqg.home.event.BuyEvent;
import com.bribelor.ttqg.home.event.PositionEvent;
import com.bribelor.ttqg.home.event.SelectEvent;
import com.bribelor.ttqg.home.presenter.FavoritesPresenter;
import com.bribelor.ttqg.tracking.EventTracker;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Favorites screen: a paged list supplied by FavoritesPresenter, with an edit mode that shows a
 * select-all and buy bar. It reacts to select, buy, login and delete events from EventBus.
 */
public class FragmentFav extends BaseFragment implements FavoritesPresenter.FavoritesView<FavGoods> {

    /**
     * Public and static, so one flag serves every instance. onDestroy resets it, so a later
     * instance starts outside edit mode.
     */
    public static boolean editMode;
    Unbinder unbinder;
    @BindView(R.id.fav_custom_bar)
    CustomActionBarView mFavCustomBar;
    @BindView(R.id.fav_list)
    RelativeLayout mFavList;
    @BindView(R.id.fav_select_all)
    ImageView mFavSelectAll;
    @BindView(R.id.fav_select_tip)
    TextView mFavSelectTip;
    @BindView(R.id.fav_select_buy)
    TextView mFavSelectBuy;
    @BindView(R.id.goods_fav_select_layout)
    LinearLayout mGoodsFavSelectLayout;
    /**
     * Built in onViewCreated. initViews starts a refresh through it, so it must already exist when
     * initViews runs.
     */
    private RefreshListController<GoodsListInfo> favListView;
    /**
     * Created on the first onLoadComplete with the presenter as its data source. It stays null
     * until then, which toggleEditMode checks.
     */
    private DataSourceAdapter<GoodsListInfo> selectAdapter;
    private FavoritesPresenter favPresenter;
    /**
     * The number of rows currently selected. SelectEvent deltas move it, select-all sets it
     * outright, and deleting a selected row lowers it.
     */
    private int selectedCount;
    /**
     * Kept so the confirm button's listener can dismiss the dialog that holds it.
     */
    private Dialog dialog;
    /**
     * The last BuyEvent received; onBidSuccess reads it after placeBid succeeds.
     */
    private BuyEvent buyInfo;

    public static FragmentFav newInstance() {
        Bundle args = new Bundle();
        FragmentFav fragment = new FragmentFav();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_fav;
    }

    @Override
    public void initViews() {
        super.initViews();
        favListView.getContentView().startRefreshing();
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        EventBus.getDefault().register(this);
        mFavCustomBar.setTheme(1);
        mFavCustomBar.setTitle(R.string.collection);
        mFavCustomBar.setRightButton(getString(R.string.delete_batch), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEditMode();
            }
        });

        favListView = new RefreshListController<>(contentView, R.id.fav_list);
        favListView.getContentView().setOnListRefreshListener(new SwipeRefreshListView.RefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // While editing, a pull is stopped at once, so the list and its selections are not
                // reloaded.
                if (editMode) {
                    favListView.getContentView().stopRefreshing();
                } else {
                    favPresenter.refresh();
                }
            }

            @Override
            public void onLoadMore() {
                favPresenter.loadNextPage();
            }
        });
        favListView.setStateListener(new StatefulView.StateListener() {
            @Override
            public void onRetry() {
                favListView.getContentView().startRefreshing();
            }

            @Override
            public void onScrollStateChanged(int newState, int firstPos, int bottomPos) {

            }

            @Override
            public void onScrolled(int bottomPos, int distance) {

            }
        });
        // The presenter is created after the listeners are set, and the listeners read
        // favPresenter only when they fire.
        favPresenter = new FavoritesPresenter(this);

    }

    private void toggleEditMode() {
        editMode = !editMode;

        if (editMode) {
            // The button text switches between two fixed labels, and the first one is shown while
            // editing.
            mFavCustomBar.getRightButton().setText("取消");
        } else {
            mFavCustomBar.getRightButton().setText("批量抢购");
        }
        mGoodsFavSelectLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Rows are rebound after the switch. Before the first load there is no adapter to notify.
        if (selectAdapter != null) {
            selectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        editMode = false;
        unbinder.unbind();
        unbinder = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadFailed(String errMsg) {
        favListView.showRetry();
    }

    @Override
    public void showEmpty() {
        favListView.showEmptyState(R.string.fav_empty_tip, R.drawable.img_no_fav);
    }

    /*selected count calc*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCount(SelectEvent event) {
        // getState is a delta added to the count. Example: with 2 of 3 rows selected, a +1 event
        // gives 3, which equals getCount(), so the select-all icon turns on; a later -1 gives 2
        // and turns it off.
        selectedCount += event.getState();
        mFavSelectTip.setText(getString(R.string.select_count, selectedCount));
        mFavSelectAll.setSelected(selectedCount == favPresenter.getCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void buyGoods(BuyEvent event) {
        // Stored before the bid so that onBidSuccess can report the sale id, name and count.
        buyInfo = event;
        favPresenter.placeBid(event.getSaleId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent event) {
        // After a login, the list reloads through the same refresh path as a pull.
        favListView.getContentView().startRefreshing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delfav(final PositionEvent event) {
        if (event != null) {
            // The dialog is stored so the confirm listener can close it. The cancel button gets no
            // listener.
            dialog = DialogUtil.showConfirmDialog(getContext(),
                    getString(R.string.cancle_fav),
                    R.string.confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The goods id is looked up by position when the user confirms, not
                            // when the event arrived.
                            ApiClient.getInstance().removeFavorite(favPresenter.getGoods(event.getPosition()).getGoodsId(), new HttpCallback<ApiResult>() {
                                @Override
                                protected void onSuccess(int code, String msg, ApiResult apiResult) {
                                    // On success the row is removed locally, with no reload; a
                                    // selected row leaves the count. An emptied list switches to
                                    // the empty state.
                                    if (favPresenter.getGoodsList().remove(event.getPosition()).isSelected()) {
                                        // A -1 SelectEvent passed straight to updateCount keeps
                                        // the tip and the select-all icon in step with the
                                        // removal.
                                        updateCount(new SelectEvent(-1, ""));
                                    }
                                    selectAdapter.notifyDataSetChanged();
                                    if (favPresenter.getCount() == 0) {
                                        showEmpty();
                                    }
                                }

                                @Override
                                protected void onFailure(int errCode, String errMsg) {
                                    ToastUtil.showNonEmptyToast(errMsg);
                                }
                            });
                        }
                    }, R.string.cancel, null);
        }

    }

    @Override
    public void onLoadComplete(boolean hasMore) {
        favListView.hideStatus();
        // The first load creates the adapter over the presenter, and later loads only notify it.
        if (selectAdapter == null) {
            selectAdapter = new DataSourceAdapter<>(favPresenter, getContext());
            favListView.setAdapter(selectAdapter);
        } else {
            selectAdapter.notifyDataSetChanged();
        }
        // Load-more stays available only while the presenter reports more pages.
        favListView.getContentView().setLoadMoreEnable(hasMore);
    }

    @Override
    public void notifyDataChanged() {
        selectAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View contentView = super.onCreateView(inflater, container,
                savedInstanceState);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @OnClick({R.id.fav_select_all, R.id.fav_select_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fav_select_all:
                // The button's own selected state is the select-all flag. It is toggled first,
                // then copied into the count and into every row.
                view.setSelected(!view.isSelected());
                if (!view.isSelected()) {
                    selectedCount = 0;
                } else {
                    selectedCount = favPresenter.getCount();
                }
                List<FavGoods> goodsList = favPresenter.getGoodsList();
                // With no list yet, selectedCount still changes, but the rows and the tip stay as
                // they were.
                if (goodsList != null) {
                    for (FavGoods goods : goodsList) {
                        goods.setSelected(view.isSelected());
                    }
                    selectAdapter.notifyDataSetChanged();
                    mFavSelectTip.setText(getString(R.string.select_count, selectedCount));
                }
                break;

            case R.id.fav_select_buy:
                // The loading shown here is dismissed in onSubmitEnd, which onNoneSelected also
                // calls.
                showLoading();
                favPresenter.submitSelected();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTime(UpdateGoodInfosHolder event) {
    }

    @Override
    public void onNoneSelected() {
        onSubmitEnd();
        ToastUtil.showNonEmptyToast(getContext(), "您还没选择商品");
    }

    @Override
    public void onSubmitStart() {
        // The buy button stays disabled and relabelled until onSubmitEnd restores it, which blocks
        // repeat submits in the meantime.
        mFavSelectBuy.setBackgroundResource(R.drawable.btn2_un);
        mFavSelectBuy.setText(R.string.bid);
        mFavSelectBuy.setEnabled(false);
    }

    @Override
    public void onSubmitEnd() {
        mFavSelectBuy.setBackgroundResource(R.drawable.btn_1);
        mFavSelectBuy.setText(R.string.bid_for_once);
        mFavSelectBuy.setEnabled(true);
        dismissLoading();
    }

    @Override
    public void onBidSuccess() {
        if (buyInfo != null) {
            // buyInfo is null until a BuyEvent arrives, and until then nothing is tracked. The uid
            // is passed in its string form.
            EventTracker.submitPayment(UserInfoStore.getUserInfo().getUid() + "", buyInfo.getSaleId(), buyInfo.getName(), buyInfo.getCount(), getActivity());
        }
    }

    StringBuilder stringBuilder = new StringBuilder();

}
