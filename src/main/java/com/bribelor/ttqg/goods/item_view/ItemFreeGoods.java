/*
 * Provides a free-goods list row that reuses the ItemNewDeal row. setGoods stores the goods and
 * stamps its type_y with 4105. bindItem shows the favourite icon and switches the buy button and
 * tip panels by sale state. A click opens the free-goods detail screen for the stored goods.
 */
package com.bribelor.ttqg.goods.item_view;

import android.view.View;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.home.bean.GoodsListInfo;
import com.bribelor.ttqg.home.item_view.ItemNewDeal;

public class ItemFreeGoods extends ItemNewDeal {

    public ItemFreeGoods(View itemView) {
        super(itemView);
    }

    @Override
    public void setGoods(GoodsListInfo goods) {
        this.goods = goods;
        // The object passed in is changed in place, so the caller's instance carries the new
        // type_y too.
        this.goods.setType_y(4105);
    }

    @Override
    public void bindItem(GoodsListInfo goods) {
        super.bindItem(goods);
        mFavouriteIv.setVisibility(View.VISIBLE);
        mFavouriteIv.setSelected(goods.isHasFavorite());
        // Status 0 and not finished gives a disabled button with the will-purchase text, plus the
        // free tip showing start time and limit count; every other state enables the button and
        // shows the category tip instead.
        if (goods.getStatus()==0&&!goods.isFinish()){
            mMyFavBuy.setEnabled(false);
            mMyFavBuy.setBackgroundResource(R.drawable.btn2_un);
            mMyFavBuy.setText(R.string.will_purchase);
            mCategoryTipLayout.setVisibility(View.GONE);
            mFreeTipLayout.setVisibility(View.VISIBLE);
            mFreeLimitTime.setText(goods.getStartTimeStr());
            mFreeLimitCount.setText(getContext().getString(R.string.limit_count,goods.getLimitCount()));
        }
        else {
            mMyFavBuy.setBackgroundResource(R.drawable.btn_2);
            mMyFavBuy.setEnabled(true);
            mCategoryTipLayout.setVisibility(View.VISIBLE);
            mFreeTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Uses the goods stored by setGoods, not the argument last passed to bindItem.
        ActivityNavigator.openFreeGoodsDetail(getContext(), goods.getGoodsId());
    }
}
