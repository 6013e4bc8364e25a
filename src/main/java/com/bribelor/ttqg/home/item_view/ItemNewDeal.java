/*
 * Shows one deal item in a row that reuses the favourites layout and can be rebound to another
 * item. The base holder is used untyped, so bindHeader and bindData cast their Object to
 * GoodsListInfo. setGoods stores the item and stamps type 4101 on it. prepareLayout then inflates,
 * tags and binds the row and registers it with the CountdownController, whose ticks update the
 * time, leader, price and sold-out state. bindItem fills the views and lays the row out again when
 * a different item arrives; row and buy-button taps open the detail page, and the heart icon adds
 * or removes the favourite through ApiClient.
 */
package com.bribelor.ttqg.home.item_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.tracking.EventTracker;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.loadimage.ImageLoader;
import com.bribelor.ttqg.base.loadimage.ImageUrlUtils;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.bean.ApiResult;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.util.PhoneUtils;
import com.bribelor.ttqg.base.view.BaseItemHolder;
import com.bribelor.ttqg.base.view.ToastUtil;
import com.bribelor.ttqg.countdown.CountdownController;
import com.bribelor.ttqg.countdown.CountdownItem;
import com.bribelor.ttqg.home.bean.GoodsListInfo;

/**
 * Any object that is not a GoodsListInfo makes bindData or bindHeader throw ClassCastException.
 */
public class ItemNewDeal extends BaseItemHolder {
    @BindView(R.id.favouriteIv)
    protected ImageView mFavouriteIv;
    @BindView(R.id.free_limit_count)
    protected TextView mFreeLimitCount;
    @BindView(R.id.free_limit_time)
    protected TextView mFreeLimitTime;
    @BindView(R.id.free_tip_layout)
    protected LinearLayout mFreeTipLayout;
    @BindView(R.id.category_tip_layout)
    protected LinearLayout mCategoryTipLayout;
    @BindView(R.id.my_fav_pic)
    ImageView mMyFavPic;
    @BindView(R.id.my_fav_title)
    TextView mMyFavTitle;
    @BindView(R.id.my_fav_endtime)
    TextView mMyFavEndtime;
    @BindView(R.id.my_fav_price)
    TextView mMyFavPrice;
    @BindView(R.id.my_fav_win)
    TextView mMyFavWin;
    @BindView(R.id.my_fav_buy)
    public TextView mMyFavBuy;
    @BindView(R.id.stamp_sell_out)
    ImageView stampSellOut;

    @BindView(R.id.ll)
    LinearLayout ll;


    @BindView(R.id.my_fav_select)
    ImageView mMyFavSelect;

    public ItemNewDeal(View initialView) {
        super(initialView);
    }

    @Override
    public void onClick(View v) {
        // Free items open by goods id, others by sale id, the same routing as the buy button.
        if( !goods.isFree()){
            ActivityNavigator.openGoodsDetail(getContext(), goods.getSaleId());
        }else {
            ActivityNavigator.openFreeGoodsDetail(getContext(), goods.getGoodsId());
        }
    }

    @Override
    public void onBindFinished() {

        container.setOnClickListener(this);
    }

    /**
     * Null until setGoods or bindItem runs. onClick and the buy button read it without a check,
     * while the heart tap checks for null.
     */
    protected GoodsListInfo goods;

    @Override
    public void bindData(Object data) {
        bindItem((GoodsListInfo) data);
    }

    @Override
    public void bindHeader(Object data) {

        setGoods((GoodsListInfo) data);
    }
    public void setGoods(GoodsListInfo goods) {
        this.goods = goods;
        // Type 4101 goes into the view tag and the countdown registration.
        this.goods.setType_y(4101);
    }

    /**
     * Computed once per holder during construction, after super(initialView) has run, and used for
     * both sides of the resized picture.
     */
    private int imageSize = PhoneUtils.dpToPx(getContext(), 60);

    /**
     * unbinder is null before the first prepareLayout, so a first bind only fills the views. A
     * relayout happens only for an already laid-out row given another object.
     */
    public void bindItem(GoodsListInfo goodsListInfo) {
        // A row laid out for another item is laid out again, so the countdown drops the old item
        // and ticks this one.
        if (goods != goodsListInfo && unbinder != null) {
            releaseItems();
            setGoods(goodsListInfo);
            prepareLayout();
        }
        // This replaces goods, so clicks open the item bound most recently.
        goods = goodsListInfo;
        // Sets the default picture first, then loads the photo at 60 dp square through
        // resizeOssUrl.
        mMyFavPic.setImageResource(R.drawable.img_goods_default);
        ImageLoader.load(mMyFavPic, ImageUrlUtils.resizeOssUrl(goodsListInfo.getPhotoUrl(), imageSize, imageSize));
        mMyFavEndtime.setText(PhoneUtils.formatLeftTime(goodsListInfo.getLeftTime()));
        mMyFavPrice.setText(getContext().getString(R.string.current_price_format, goodsListInfo.getPriceYuan()));
        mMyFavTitle.setText(goodsListInfo.getName());
        mMyFavWin.setText(getContext().getString(R.string.on_top_format, goodsListInfo.getLeaderName()));
        // Both branches set the text and background, so a rebound row never keeps the previous
        // item's button.
        if(goods.isFinish()){
            mMyFavBuy.setBackgroundResource(R.drawable.btn2_un);
            mMyFavBuy.setText(R.string.sell_out);
        }else {
            mMyFavBuy.setText(R.string.purchase_imm);
            mMyFavBuy.setBackgroundResource(R.drawable.btn_2);
        }
        // INVISIBLE keeps the stamp's space, so the row does not reflow.
        stampSellOut.setVisibility(goodsListInfo.isFinish() ? View.VISIBLE : View.INVISIBLE);
    }   @Override
    public void prepareLayout() {
        // Reads goods, so setGoods must run first; the tag is the sale id, the separator and type
        // 4101.
        View viewMain = View.inflate(getContext(), R.layout.item_my_fav_layout, null);
        viewMain.setTag(goods.getSaleId() + separator + goods.getType_y());
        container.addView(viewMain);
        // This unbinder is what bindItem checks to tell a laid-out row from a fresh one.
        unbinder = ButterKnife.bind(this, viewMain);



        // Registered once per layout. Ticks update time, leader, price, stamp and button from the
        // ticked goods.
        CountdownController.getInstance().addItem(goods, new CountdownItem.TickCallback() {
            @Override
            public void onTick(String time,GoodsListInfo goods) {
                // Here goods is the ticked item passed in, which hides the field of the same name.
                mMyFavEndtime.setText(time);
                mMyFavWin.setText(getContext().getString(R.string.on_top_format, goods.getLeaderName()));
                mMyFavPrice.setText(getContext().getString(R.string.current_price_format, goods.getPriceYuan()));
                stampSellOut.setVisibility(goods.isFinish() ? View.VISIBLE : View.INVISIBLE);
                // Ticks only switch the button to sold-out; they never switch it back.
                if(goods.isFinish()){
                    mMyFavBuy.setBackgroundResource(R.drawable.btn2_un);
                    mMyFavBuy.setText(R.string.sell_out);
                }

            }

            @Override
            public void onExpired() {
                // When time runs out, the label shows the refresh text.
                mMyFavEndtime.setText(R.string.refresh);
            }
        }, goods.getType_y());
    }




    @OnClick({  R.id.favouriteIv,R.id.my_fav_buy})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.favouriteIv:
                // A heart tap before any item is stored does nothing.
                if (goods==null){
                break;}
                // Selected means already favourited. An unselected tap calls addFavorite, and only
                // on success does the heart turn selected and the goods name go to EventTracker. A
                // selected tap calls removeFavorite and clears the heart on success. Either
                // failure shows the error message and leaves the heart unchanged.
                if (!view.isSelected()) {
                    ApiClient.getInstance().addFavorite(goods.getGoodsId(), new HttpCallback<ApiResult>() {

                        @Override
                        protected void onSuccess(int code, String msg, ApiResult data) {

                            view.setSelected(true);
                            EventTracker.collect(goods.getName(), getContext());
                        }

                        @Override
                        protected void onFailure(int errCode, String errMsg) {
                            ToastUtil.showNonEmptyToast(errMsg);
                        }
                    });
                } else {
                    ApiClient.getInstance().removeFavorite(goods.getGoodsId(), new HttpCallback<ApiResult>() {

                        @Override
                        protected void onSuccess(int code, String msg, ApiResult data) {

                            view.setSelected(false);
                        }

                        @Override
                        protected void onFailure(int errCode, String errMsg) {
                            ToastUtil.showNonEmptyToast(errMsg);
                        }
                    });
                }

                break;
            case R.id.my_fav_buy:
                // Same routing as a row tap.
                if(!goods.isFree()){
                    ActivityNavigator.openGoodsDetail(getContext(), goods.getSaleId());
                }else{
                    ActivityNavigator.openFreeGoodsDetail(getContext(), goods.getGoodsId());
                }
                break;
        }

    }
}
