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
import com.bribelor.ttqg.base.util.PhoneUtils;
import com.bribelor.ttqg.base.util.ScreenUtil;
import com.bribelor.ttqg.base.view.BaseItemHolder;
import com.bribelor.ttqg.countdown.CountdownController;
import com.bribelor.ttqg.countdown.CountdownItem;
import com.bribelor.ttqg.home.bean.GoodsListInfo;
import com.bribelor.ttqg.home.bean.RecommendGoods;

public class RecommendGoodsHolder extends BaseItemHolder<RecommendGoods> {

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
    public void bindData(RecommendGoods o) {
        goodsNameView.setText(o.getName());
        endTimeView.setText(PhoneUtils.formatLeftTime(o.getLeftTime()));
        priceView.setText(getContext().getString(R.string.money, o.getPriceYuan()));
        picView.setImageResource(R.drawable.img_goods_default);
        ImageLoader.load(picView, ImageUrlUtils.resizeOssUrl(o.getPhotoUrl(), imageSize, imageSize));
        stampView.setVisibility(o.isFinish() ? View.VISIBLE : View.INVISIBLE);
        tenView.setVisibility(o.getCoins() == 10 ? View.VISIBLE : View.GONE);
        CountdownController.getInstance().addItem(o, new CountdownItem.TickCallback() {
            @Override
            public void onTick(String time, GoodsListInfo o) {
                endTimeView.setText(time);
                priceView.setText(getContext().getString(R.string.money, o.getPriceYuan()));
                stampView.setVisibility(o.isFinish() ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onExpired() {
                endTimeView.setText(R.string.refresh);
            }
        }, o.getType_y());
    }

    @Override
    public void prepareLayout() {
        View container = LayoutInflater.from(getContext()).inflate(R.layout.good_fav_style, null);
        container.setTag(goods.getSaleId() + separator + goods.getType_y());
        ButterKnife.bind(container);
        goodsNameView = (TextView) container.findViewById(R.id.goods_fav_name);
        buyButton = (TextView) container.findViewById(R.id.goods_fav_buy);
        priceView = (TextView) container.findViewById(R.id.goods_fav_price);
        endTimeView = (TextView) container.findViewById(R.id.goods_fav_endtime);
        buyButton.setOnClickListener(this);
        tenView = (ImageView) container.findViewById(R.id.goods_fav_ten);
        stampView = (ImageView) container.findViewById(R.id.stamp_sell_out);
        picView = (ImageView) container.findViewById(R.id.goods_fav_pic);
        this.container.setOnClickListener(this);
        this.container.addView(container);
    }

    @Override
    public void bindHeader(RecommendGoods goods) {
        this.goods = goods;
        this.goods.setType_y(4098);
    }
}
