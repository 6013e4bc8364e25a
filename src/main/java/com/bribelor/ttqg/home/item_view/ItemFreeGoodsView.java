/*
 * Shows one free-goods item as a list row and keeps its countdown running. bindHeader stores the
 * item and stamps type 4104 on it. prepareLayout then reads that stored item to tag the inflated
 * view and bind the view fields. For rows outside the not-started state, it also registers the
 * item with the shared CountdownController. bindData fills in the picture and name, then either
 * the limit count and start time or the price and remaining time; tapping the row opens the
 * free-goods detail for the stored goods id.
 */
package com.bribelor.ttqg.home.item_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.loadimage.ImageLoader;
import com.bribelor.ttqg.base.util.PhoneUtils;
import com.bribelor.ttqg.base.view.BaseItemHolder;
import com.bribelor.ttqg.countdown.CountdownController;
import com.bribelor.ttqg.countdown.CountdownItem;
import com.bribelor.ttqg.home.bean.FreeGoods;
import com.bribelor.ttqg.home.bean.GoodsListInfo;

public class ItemFreeGoodsView extends BaseItemHolder<FreeGoods> {



    @BindView(R.id.goods_hot_name)
    TextView mGoodsHotName;

    @BindView(R.id.free_goods_count)
    TextView mFreeGoodsCount;
    @BindView(R.id.goods_hot_endtime)
    TextView mGoodsHotEndtime;
    @BindView(R.id.goods_hot_layout)
    LinearLayout mGoodsHotLayout;
    @BindView(R.id.goods_hot_pic)
    ImageView mGoodsHotPic;

    @BindView(R.id.stamp_sell_out)
    ImageView mStampSellOut;
    @BindView(R.id.free_count_before)
    TextView mFreeCountBefore;
    @BindView(R.id.free_count_after)
    TextView mFreeCountAfter;
    @BindView(R.id.free_middle_layout)
    LinearLayout mFreeMiddleLayout;
    @BindView(R.id.free_goods_count_1)
    TextView mFreeGoodsCount1;


    /**
     * Item from bindHeader; prepareLayout and onClick read it, so prepareLayout would throw if it
     * ran before bindHeader.
     */
    private FreeGoods goods;

    public ItemFreeGoodsView(View initialView) {
        super(initialView);
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.openFreeGoodsDetail(getContext(), goods.getGoodsId());
    }

    @Override
    public void onBindFinished() {
        // It is the same listener that prepareLayout sets, so setting it twice changes nothing.
        container.setOnClickListener(this);

    }

    @Override
    public void bindData(FreeGoods data) {

        // Null data leaves every view as it was.
        if (data != null) {
            ImageLoader.load(mGoodsHotPic, data.getPhotoUrl());

            // Status 0 and not finished shows the limit count and start time. Status 1, or status
            // 0 once finished, shows the price as "<yuan>元" and the formatted remaining time.
            if (data.getStatus() == 0 && (!data.isFinish())) {
                mFreeMiddleLayout.setVisibility(View.VISIBLE);
                mFreeGoodsCount1.setVisibility(View.GONE);
                mFreeGoodsCount.setText("" + data.getLimitCount());
                mGoodsHotEndtime.setText(data.getStartTimeStr());
            } else {

                mFreeGoodsCount1.setText(data.getPriceYuan()+"元");
                mFreeMiddleLayout.setVisibility(View.GONE);
                mFreeGoodsCount1.setVisibility(View.VISIBLE);
                mFreeGoodsCount.setText(data.getPriceYuan()+"元");
                mGoodsHotEndtime.setText(PhoneUtils.formatLeftTime(data.getLeftTime()));
            }
            mGoodsHotName.setText(data.getName());

        }

    }

    @Override
    public void prepareLayout() {
        View viewMain = View.inflate(getContext(), R.layout.item_free_goods_layout, null);
        unbinder = ButterKnife.bind(this,viewMain);
        viewMain.setTag(goods.getSaleId() + separator + goods.getType_y());
        container.addView(viewMain);
        container.setOnClickListener(this);

        // This is the exact complement of the test in bindData, so only rows showing a remaining
        // time receive ticks.
        if(goods.getStatus() != 0||goods.isFinish()){
            CountdownController.getInstance().addItem(goods, new CountdownItem.TickCallback() {
                @Override
                public void onTick(String time, GoodsListInfo goods) {
                    mGoodsHotEndtime.setText(time);
                    mFreeGoodsCount.setText(goods.getPriceYuan()+"元");
                    // INVISIBLE rather than GONE keeps the stamp's space, so the row does not
                    // reflow when an item sells out.
                    mStampSellOut.setVisibility(goods.isFinish()?View.VISIBLE:View.INVISIBLE);
                }

                @Override
                public void onExpired() {
                    // Once time runs out, the label shows the refresh text instead of a time.
                    mGoodsHotEndtime.setText(R.string.refresh);
                }
            }, goods.getType_y());
        }

    }

    @Override
    public void bindHeader(FreeGoods data) {
        this.goods = data;
        // This type goes into the view tag and the countdown registration in prepareLayout.
        goods.setType_y(4104);
    }
}
