/*
 * Row holder for a GoodsOrders entry in a purchased list, showing the item_my_outboxing layout
 * inside the container. prepareLayout inflates and binds the views, bindData stores the order and
 * fills the row, and onBindFinished makes the whole row open the goods detail page. The row click
 * and the three buttons all read the order field, so they depend on bindData having run first. The
 * order's type_x decides which action buttons are hidden.
 */
package com.bribelor.ttqg.personcenter.item_view;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.loadimage.ImageLoader;
import com.bribelor.ttqg.base.view.BaseItemHolder;
import com.bribelor.ttqg.goods.bean.GoodsOrders;
import com.bribelor.ttqg.purchase.view.PurchaseOrderInfoActivity;

public class ItemHasPucharse extends BaseItemHolder<GoodsOrders> {

    @BindView(R.id.new_deal_img)
    ImageView mNewDealImg;
    @BindView(R.id.new_deal_name)
    TextView mNewDealName;
    @BindView(R.id.new_deal_price)
    TextView mNewDealPrice;
    @BindView(R.id.new_deal_price_market)
    TextView mNewDealPriceMarket;
    @BindView(R.id.new_deal_winner)
    TextView mNewDealWinner;
    @BindView(R.id.new_deal_save)
    TextView mNewDealSave;
    @BindView(R.id.deal_save_layout)
    LinearLayout mDealSaveLayout;
    @BindView(R.id.buy_again)
    TextView mBuyAgain;
    @BindView(R.id.outbox_award)
    TextView mOutboxAward;
    @BindView(R.id.outbox_payment)
    TextView mOutboxPayment;
    @BindView(R.id.my_outboxing_bottom)
    LinearLayout mMyOutboxingBottom;
    @BindView(R.id.common_deal_layout)
    LinearLayout commonDealLayout;

    @BindView(R.id.pay_layout)
    LinearLayout payLayout;

    public ItemHasPucharse(View container) {
        super(container);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBindFinished() {
        // Opens the detail page for the stored order's sale id, which requires bindData to have
        // set order before the tap.
        container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityNavigator.openGoodsDetail(getContext(), order.getSaleId());
            }
        });
    }

    /**
     * Written by bindData and read by every click handler in this holder.
     */
    private GoodsOrders order;

    @Override
    public void bindData(GoodsOrders data) {
        order = data;
        // Values are matched as they stand: 102 hides the whole pay layout, 103 hides only the
        // payment button, and 104 to 106 hide both the payment and award buttons. Any other value
        // changes no visibility here.
        switch (order.getType_x()) {
            case 102:
                payLayout.setVisibility(View.GONE);
                break;
            case 103:
                mOutboxPayment.setVisibility(View.GONE);
                break;
            case 104:
            case 105:
            case 106:
                mOutboxPayment.setVisibility(View.GONE);
                mOutboxAward.setVisibility(View.GONE);
                break;
        }
        commonDealLayout.setBackgroundResource(R.color.ct4);
        // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's existing flags and draws the market
        // price struck through.
        mNewDealPriceMarket.getPaint().setFlags(mNewDealPriceMarket.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The yuan value is the format argument of the shopping_price string.
        mNewDealPriceMarket.setText(getContext().getString(R.string.shopping_price, data.getMarketPriceYuan()));
        mNewDealWinner.setVisibility(View.GONE);
        ImageLoader.load(mNewDealImg, data.getPhotoUrl());
        mNewDealName.setText(data.getName());
        mNewDealPrice.setText(getContext().getString(R.string.buy_goods_price, data.getPriceYuan()));
        mNewDealSave.setText(data.getSavePercent());

    }

    @Override
    public void bindHeader(GoodsOrders data) {

    }

    @Override
    public void prepareLayout() {
        // The layout is inflated with no parent and then added, so the root's layout_* attributes
        // from XML are not applied during inflation.
        View layout = View.inflate(getContext(), R.layout.item_my_outboxing, null);
        container.addView(layout);
        // ButterKnife.bind fills the @BindView fields from this layout, and the returned Unbinder
        // is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this, layout);
    }

    @OnClick({R.id.buy_again, R.id.outbox_award, R.id.outbox_payment})
    public void onViewClicked(View view) {
        // buy_again opens the same detail page as a row click, outbox_award hands the whole order
        // to openOutboxCreate, and outbox_payment opens order info by order id.
        switch (view.getId()) {
            case R.id.buy_again:
                ActivityNavigator.openGoodsDetail(getContext(), order.getSaleId());
                break;
            case R.id.outbox_award:
                ActivityNavigator.openOutboxCreate(getContext(), order);
                break;
            case R.id.outbox_payment:
                PurchaseOrderInfoActivity.startOrderInfo(order.getOrderId(), getContext());
                break;
        }
    }
}
