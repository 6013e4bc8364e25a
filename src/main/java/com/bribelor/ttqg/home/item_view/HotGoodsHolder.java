/*
 * Renders one hot-sale goods card inside the holder's container and keeps its end time, price and
 * sold-out stamp updated from the shared countdown controller. bindHeader must run first, since
 * prepareLayout and onClick both read the goods it stores. prepareLayout inflates the card and
 * registers the tick callback. bindData looks up the views that callback writes to and fills them
 * from the bound data.
 */
package com.bribelor.ttqg.home.item_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.loadimage.ImageLoader;
import com.bribelor.ttqg.base.util.PhoneUtils;
import com.bribelor.ttqg.base.view.BaseItemHolder;
import com.bribelor.ttqg.countdown.CountdownController;
import com.bribelor.ttqg.countdown.CountdownItem;
import com.bribelor.ttqg.home.bean.GoodsListInfo;
import com.bribelor.ttqg.home.bean.HotGoods;

public class HotGoodsHolder extends BaseItemHolder<HotGoods> {

  private HotGoods hotGoods;
  TextView nameView;
  TextView priceView;
  TextView endTimeView;
  ImageView stampView;


  public HotGoodsHolder(View itemView) {
    super(itemView);
  }

  @Override
  public void onClick(View v) {
    ActivityNavigator.openGoodsDetail(getContext(), hotGoods.getSaleId());
  }

  @Override
  public void onBindFinished() {

  }

  @Override
  public void bindData(HotGoods data) {
    ImageView picView = container.findViewById(R.id.goods_hot_pic);
    stampView = container.findViewById(R.id.stamp_sell_out);
    nameView = container.findViewById(R.id.goods_hot_name);
    priceView = container.findViewById(R.id.goods_hot_price);
    endTimeView = container.findViewById(R.id.goods_hot_endtime);
    ImageLoader.load(picView, data.getPhotoUrl());
    nameView.setText(data.getName());
    priceView.setText(data.getPriceYuan() + "元");
    endTimeView.setText(PhoneUtils.formatLeftTime(data.getLeftTime()));
  }

  @Override
  public void prepareLayout() {
    View view = View.inflate(getContext(), R.layout.good_selling_hot, null);
    // The tag joins the sale id and the type set in bindHeader with the base class's separator, so
    // each card can be told apart by both values.
    view.setTag(hotGoods.getSaleId() + separator + hotGoods.getType_y());
    container.addView(view);
    container.setOnClickListener(this);
    // Registered under the type set in bindHeader. Each tick replaces the end time and price, and
    // shows the stamp only while the goods report finished; on expiry the end time changes to the
    // refresh text.
    CountdownController.getInstance().addItem(hotGoods, new CountdownItem.TickCallback() {
      @Override
      public void onTick(String time, GoodsListInfo goods) {
        endTimeView.setText(time);
        priceView.setText(goods.getPriceYuan() + "元");
        stampView.setVisibility(goods.isFinish() ? View.VISIBLE : View.INVISIBLE);
      }

      @Override
      public void onExpired() {
        endTimeView.setText(R.string.refresh);
      }
    }, hotGoods.getType_y());
  }

  @Override
  public void releaseItems() {
    super.releaseItems();
  }


  @Override
  public void bindHeader(HotGoods hotGoods) {
    // Kept here rather than taken from bindData because prepareLayout and onClick both read this
    // instance.
    this.hotGoods = hotGoods;
    hotGoods.setType_y(4099);
  }
}
