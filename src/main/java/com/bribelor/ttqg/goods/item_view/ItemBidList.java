/*
 * Binds one auction bid record to a list row. prepareLayout inflates the row layout into the
 * holder's container and binds the annotated views through ButterKnife. bindData then fills the
 * avatar, nickname, location, price and result text from the record. prepareLayout must run before
 * bindData, because the view fields stay null until binding. The click, detach and selection
 * callbacks do nothing.
 */
package com.bribelor.ttqg.goods.item_view;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.loadimage.ImageLoader;
import com.bribelor.ttqg.base.view.BaseItemHolder;
import com.bribelor.ttqg.base.view.widget.CircleImageView;
import com.bribelor.ttqg.goods.bean.GoodsAuctionInfo;

public class ItemBidList extends BaseItemHolder<GoodsAuctionInfo> {

    @BindView(R.id.bid_cover)
    CircleImageView bidCover;
    @BindView(R.id.buyer_name)
    TextView buyerName;
    @BindView(R.id.buyer_address)
    TextView buyerAddress;
    @BindView(R.id.buyer_price)
    TextView buyerPrice;
    @BindView(R.id.buyer_status)
    TextView buyerStatus;

    public ItemBidList(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(GoodsAuctionInfo goodsAuctionInfo) {
        ImageLoader.load(bidCover,goodsAuctionInfo.getPortraitUrl());
        buyerName.setText(goodsAuctionInfo.getNick());
        // Province and city names are joined with no separator between them.
        buyerAddress.setText(goodsAuctionInfo.getProvinceName()+goodsAuctionInfo.getCityName());
        // The yuan price goes through the money format string, and the 元 suffix is appended after
        // formatting.
        buyerPrice.setText(getContext().getString(R.string.money,goodsAuctionInfo.getPriceYuan())+"元");
        buyerStatus.setText(goodsAuctionInfo.getAuctionResult());
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void prepareLayout() {
        View view = View.inflate(getContext(), R.layout.item_all_bid_container, null);
        container.addView(view);
        // The returned unbinder is kept in the base class field so the bindings can be released
        // later.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onItemSelected(GoodsAuctionInfo item) {

    }
}
