/*
 * Row holder for a GoodsOrders entry whose sale is still running, showing image, title, current
 * price, leader name and a live countdown. The calls must come in order: bindHeader stores the
 * order and sets its type_y to 4102, then prepareLayout tags and inflates item_my_buying using
 * that value. bindData then fills the row and registers it with CountdownController, so each tick
 * refreshes time, price and leader. onBindFinished and the pay-once button both read the order
 * stored by bindHeader.
 */
package com.bribelor.ttqg.personcenter.item_view;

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
import com.bribelor.ttqg.countdown.CountdownController;
import com.bribelor.ttqg.countdown.CountdownItem;
import com.bribelor.ttqg.base.loadimage.ImageLoader;
import com.bribelor.ttqg.base.net.ApiClient;
import com.bribelor.ttqg.base.net.callback.HttpCallback;
import com.bribelor.ttqg.base.util.PhoneUtils;
import com.bribelor.ttqg.base.userinfo.UserInfoStore;
import com.bribelor.ttqg.base.view.BaseItemHolder;
import com.bribelor.ttqg.base.view.ToastUtil;
import com.bribelor.ttqg.goods.bean.GoodBidResult;
import com.bribelor.ttqg.goods.bean.GoodsOrders;
import com.bribelor.ttqg.home.bean.GoodsListInfo;

public class ItemPurchasing extends BaseItemHolder<GoodsOrders> {

    @BindView(R.id.my_fav_select)
    ImageView mMyFavSelect;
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
    TextView mMyFavBuy;
    @BindView(R.id.outbox_pay_once)
    TextView mOutboxPayOnce;
    @BindView(R.id.my_outboxing_bottom)
    LinearLayout mMyOutboxingBottom;

    public ItemPurchasing(View container) {
        super(container);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBindFinished() {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on bindHeader having already set order.
                ActivityNavigator.openGoodsDetail(getContext(), order.getSaleId());
            }
        });
    }

    /**
     * Set by bindHeader, not by bindData; the container click, the layout tag and the bid call all
     * read it.
     */
    private GoodsOrders order;

    @Override
    public void bindData(GoodsOrders data) {
        // The buy button is hidden on every bind.
        mMyFavBuy.setVisibility(View.GONE);
        ImageLoader.load(mMyFavPic, data.getPhotoUrl());
        // Shows the starting remaining time from formatLeftTime until the first countdown tick
        // replaces it.
        mMyFavEndtime.setText(PhoneUtils.formatLeftTime(data.getLeftTime()));
        mMyFavPrice.setText(getContext().getString(R.string.current_price_format, data.getPriceYuan()));
        mMyFavTitle.setText(data.getName());
        mMyFavWin.setText(data.getLeaderName());
        // The controller calls onTick with a formatted time string and a GoodsListInfo, and the
        // data's type_y is passed as the last argument.
        CountdownController.getInstance().addItem(data, new CountdownItem.TickCallback() {
            @Override
            public void onTick(String timeLeft, GoodsListInfo uiData) {
                // Each tick overwrites all three values from the tick's data rather than from the
                // original order.
                mMyFavEndtime.setText(timeLeft);
                mMyFavPrice.setText(getContext().getString(R.string.current_price_format, uiData.getPriceYuan()));
                mMyFavWin.setText(uiData.getLeaderName());
            }

            @Override
            public void onExpired() {
                // When time runs out, the end-time view shows the refresh string, while price and
                // leader keep their last ticked values.
                mMyFavEndtime.setText(R.string.refresh);
            }
        }, data.getType_y());
    }

    @Override
    public void bindHeader(GoodsOrders data) {
        order = data;
        // bindHeader must run before prepareLayout. prepareLayout reads order, including this type_y,
        // to build the row's tag.
        order.setType_y(4102);
    }

    @Override
    public void prepareLayout() {
        View layout = View.inflate(getContext(), R.layout.item_my_buying, null);
        // The tag joins sale id and type_y with the inherited separator; sale 57 with type_y 4102
        // gives "57" + separator + "4102".
        layout.setTag(order.getSaleId() + separator + order.getType_y());
        container.addView(layout);
        unbinder = ButterKnife.bind(this, layout);
    }

    @OnClick({R.id.my_fav_buy, R.id.outbox_pay_once})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.outbox_pay_once:
                // Places a bid on the order's sale with a fixed second argument of 1, and the
                // server message is toasted on success and on failure alike.
                ApiClient.getInstance().placeBid(order.getSaleId(), 1, new HttpCallback<GoodBidResult>() {
                    @Override
                    protected void onSuccess(int code, String message, GoodBidResult result) {
                        ToastUtil.showNonEmptyToast(message);
                        // The coin count sent to tracking is 10 when the order has exactly 10
                        // coins and 1 otherwise, so an order with 5 coins reports "1".
                        int coinCount = order.getCoins() == 10 ? 10 : 1;
                        // The uid, sale id and coin count become strings by concatenation with an
                        // empty string.
                        EventTracker.submitPayment("" + UserInfoStore.getUserInfo().getUid(), "" + order.getSaleId(),
                                order.getName(), "" + coinCount, getContext());
                    }

                    @Override
                    protected void onFailure(int code, String message) {
                        ToastUtil.showNonEmptyToast(message);
                    }
                });
                break;
        }
    }
}
