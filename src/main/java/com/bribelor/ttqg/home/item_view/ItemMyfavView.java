/*
 * Shows one favourite item as a row that works in two modes, chosen by the shared static
 * FragmentFav.editMode. bindHeader stores the item and stamps type 4100 on it, and prepareLayout
 * inflates, tags and binds the row from that item. Outside edit mode a tap opens the item's detail
 * page; in edit mode a tap, or the select icon, toggles selection and posts a SelectEvent. A long
 * press always posts the row's PositionEvent, and the buy button posts a BuyEvent. bindData fills
 * the views and registers with the CountdownController, whose ticks refresh the time, leader,
 * price and buy button.
 */
package com.bribelor.ttqg.home.item_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActivityNavigator;
import com.bribelor.ttqg.base.loadimage.ImageLoader;
import com.bribelor.ttqg.base.net.bean.CommonBaseBean;
import com.bribelor.ttqg.base.util.PhoneUtils;
import com.bribelor.ttqg.base.view.BaseItemHolder;
import com.bribelor.ttqg.countdown.CountdownController;
import com.bribelor.ttqg.countdown.CountdownItem;
import com.bribelor.ttqg.home.bean.FavGoods;
import com.bribelor.ttqg.home.bean.GoodsListInfo;
import com.bribelor.ttqg.home.event.BuyEvent;
import com.bribelor.ttqg.home.event.PositionEvent;
import com.bribelor.ttqg.home.event.SelectEvent;
import com.bribelor.ttqg.home.view.FragmentFav;

public class ItemMyfavView extends BaseItemHolder<FavGoods> {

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
    @BindView(R.id.stamp_sell_out)
    ImageView stampSellOut;
    /**
     * Item from bindHeader. Clicks, posted events and refreshBuyButton all read this field rather
     * than the data passed to bindData.
     */
    private FavGoods favGoods;


    public ItemMyfavView(View initialView) {
        super(initialView);
    }

    /**
     * Left empty because onBindFinished gives the container its own listeners.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBindFinished() {
        container.setOnLongClickListener( new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no click follows it.
                EventBus.getDefault().post(new PositionEvent(position));
                return true;
            }
        });
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Free items open by goods id, others by sale id.
                if (!FragmentFav.editMode) {
                    if(favGoods.isFree()){
                        ActivityNavigator.openFreeGoodsDetail(getContext(), favGoods.getGoodsId());
                    }else {
                        ActivityNavigator.openGoodsDetail(getContext(), favGoods.getSaleId());
                    }
                } else {
                    // Toggles the row and copies the result into the item, so a later bindData
                    // restores it; the first tap posts state 1 and the next posts -1.
                    v.setSelected(!v.isSelected());
                    favGoods.setSelected(v.isSelected());
                    EventBus.getDefault().post(new SelectEvent(v.isSelected() ? 1 : -1, "" + favGoods.getGoodsId()));
                }
            }
        });

    }

    @Override
    public void bindData(FavGoods data) {
        ImageLoader.load(mMyFavPic, data.getPhotoUrl());
        mMyFavEndtime.setText(PhoneUtils.formatLeftTime(data.getLeftTime()));
        mMyFavPrice.setText(getContext().getString(R.string.current_price_format, data.getPriceYuan()));
        mMyFavTitle.setText(data.getName());
        // The select icon shows only in edit mode, reflecting the item's stored selection.
        mMyFavSelect.setVisibility(FragmentFav.editMode ? View.VISIBLE : View.GONE);
        mMyFavSelect.setSelected(data.isSelected());
        mMyFavWin.setText(getContext().getString(R.string.on_top_format, data.getLeaderName()));
        refreshBuyButton();



        // Each bindData call registers again, keyed by the type stamped in bindHeader.
        CountdownController.getInstance().addItem(data, new CountdownItem.TickCallback() {
            @Override
            public void onTick(String time,GoodsListInfo goods) {
              mMyFavEndtime.setText(time);
                mMyFavWin.setText(getContext().getString(R.string.on_top_format, goods.getLeaderName()));
                mMyFavPrice.setText(getContext().getString(R.string.current_price_format, goods.getPriceYuan()));
                refreshBuyButton();

            }

            @Override
            public void onExpired() {
                mMyFavEndtime.setText(R.string.refresh);
            }
        }, favGoods.getType_y());



    }

    private void refreshBuyButton() {
        // Unfinished gives an enabled button with the normal background. Finished gives a disabled
        // button with sold-out text and the stamp shown. The unfinished branch sets only the
        // background and enabled state.
        if (!favGoods.isFinish()) {
            mMyFavBuy.setBackgroundResource(R.drawable.btn_2);
            mMyFavBuy.setEnabled(true);
        } else {
            mMyFavBuy.setBackgroundResource(R.drawable.btn2_un);
            mMyFavBuy.setEnabled(false);
            mMyFavBuy.setText(R.string.sell_out);
            stampSellOut.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void prepareLayout() {
        View viewMain = View.inflate(getContext(), R.layout.item_my_fav_layout, null);
        // The tag is the sale id, the separator, then the type 4100 set in bindHeader.
        viewMain.setTag(favGoods.getSaleId() + separator + favGoods.getType_y());
        container.addView(viewMain);
        unbinder = ButterKnife.bind(this, viewMain);
    }

    @Override
    public void bindHeader(FavGoods favGoods) {
        this.favGoods = favGoods;
        this.favGoods.setType_y(4100);
    }


    /**
     * The select icon follows the same toggle and SelectEvent rule as a tap on the row in edit
     * mode.
     */
    @OnClick({R.id.my_fav_select, R.id.my_fav_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_fav_select:
                view.setSelected(!view.isSelected());
                favGoods.setSelected(view.isSelected());
                EventBus.getDefault().post(new SelectEvent(view.isSelected() ? 1 : -1, "" + favGoods.getGoodsId()));
                break;
            case R.id.my_fav_buy:
                int count = 1;
                // Coins equal to TEN_PRICE give count 10, so the event carries the sale id, name
                // and "10"; any other coin value gives "1".
                if (favGoods.getCoins() == CommonBaseBean.TEN_PRICE) {
                    count = 10;
                }
                EventBus.getDefault().post(new BuyEvent("" + favGoods.getSaleId(), favGoods.getName(), "" + count));
                break;
        }


    }
}
