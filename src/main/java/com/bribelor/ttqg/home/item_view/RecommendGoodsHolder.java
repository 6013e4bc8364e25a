/*
 * Shows one recommended goods card. prepareLayout inflates the card into the container, looks up
 * its views and wires clicks; bindData then fills those views and registers them with the shared
 * countdown controller for live end time, price and sold-out updates. Calls must go bindHeader,
 * prepareLayout, bindData, since prepareLayout reads the goods set in bindHeader and bindData
 * writes to views found in prepareLayout. Taps on the card or its buy button open the detail page
 * for the header goods.
 */
package com.bribelor.ttqg.home.item_view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.loadimage.ImageLoader;
import com.bribelor.ttqg.base.loadimage.ImageUrlUtils;
import com.bribelor.ttqg.base.net.bean.CommonBaseBean;
import com.bribelor.ttqg.base.util.PhoneUtils;
import com.bribelor.ttqg.base.util.ScreenUtil;
import com.bribelor.ttqg.base.view.BaseItemHolder;
import com.bribelor.ttqg.countdown.CountdownController;
import com.bribelor.ttqg.countdown.CountdownItem;
import com.bribelor.ttqg.home.bean.GoodsListInfo;
import com.bribelor.ttqg.home.bean.RecommendGoods;

public class RecommendGoodsHolder extends BaseItemHolder<RecommendGoods> {

    /**
     * Half the screen width less 20 pixels, using integer division. On a 1080-pixel-wide screen
     * this gives (1080 - 20) / 2 = 530, which is used as both the width and the height of the
     * resized image request.
     */
    private int imageSize = (ScreenUtil.getScreenWidth(getContext()) - 20) / 2;
    private ImageView tenView;
    private ImageView stampView;
    private ImageView picView;
    private TextView endTimeView;
    private TextView priceView;
    private TextView buyButton;
    private TextView goodsNameView;
    private RecommendGoods goods;

    public RecommendGoodsHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {
        // Only the buy button and the list container are handled; clicks on any other view id do
        // nothing.
        switch (v.getId()) {
            case R.id.goods_fav_buy:
            case R.id.mListItemContainer:
                ActivityNavigator.openGoodsDetail(getContext(), goods.getSaleId());
                break;
        }
    }

    @Override
    public void onBindFinished() {

    }

    @Override
    public void bindData(RecommendGoods data) {
        goodsNameView.setText(data.getName());
        endTimeView.setText(PhoneUtils.formatLeftTime(data.getLeftTime()));
        priceView.setText(getContext().getString(R.string.money, data.getPriceYuan()));
        // The default drawable is set before the load call, so the view shows it rather than any
        // earlier picture until the new image is applied.
        picView.setImageResource(R.drawable.img_goods_default);
        ImageLoader.load(picView, ImageUrlUtils.resizeOssUrl(data.getPhotoUrl(), imageSize, imageSize));
        stampView.setVisibility(data.isFinish() ? View.VISIBLE : View.INVISIBLE);
        // GONE removes the ten-price mark from the layout entirely, whereas the sold-out stamp
        // uses INVISIBLE and keeps its space.
        tenView.setVisibility(data.getCoins() == CommonBaseBean.TEN_PRICE ? View.VISIBLE : View.GONE);
        // Keyed by the data's type. onTick receives the updated goods and refreshes the three
        // views that change over time, and onExpired swaps the end time for the refresh text.
        CountdownController.getInstance().addItem(data, new CountdownItem.TickCallback() {
            @Override
            public void onTick(String time, GoodsListInfo goods) {
                endTimeView.setText(time);
                priceView.setText(getContext().getString(R.string.money, goods.getPriceYuan()));
                stampView.setVisibility(goods.isFinish() ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onExpired() {
                endTimeView.setText(R.string.refresh);
            }
        }, data.getType_y());
    }

    @Override
    public void prepareLayout() {
        View itemLayout = LayoutInflater.from(getContext()).inflate(R.layout.good_fav_style, null);
        itemLayout.setTag(goods.getSaleId() + separator + goods.getType_y());
        ButterKnife.bind(itemLayout);
        goodsNameView = itemLayout.findViewById(R.id.goods_fav_name);
        buyButton = itemLayout.findViewById(R.id.goods_fav_buy);
        priceView = itemLayout.findViewById(R.id.goods_fav_price);
        endTimeView = itemLayout.findViewById(R.id.goods_fav_endtime);
        buyButton.setOnClickListener(this);
        tenView = itemLayout.findViewById(R.id.goods_fav_ten);
        stampView = itemLayout.findViewById(R.id.stamp_sell_out);
        picView = itemLayout.findViewById(R.id.goods_fav_pic);
        this.container.setOnClickListener(this);
        this.container.addView(itemLayout);
    }

    @Override
    public void bindHeader(RecommendGoods goods) {
        this.goods = goods;
        this.goods.setType_y(4098);
    }
}
