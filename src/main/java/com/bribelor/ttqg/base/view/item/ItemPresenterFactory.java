package com.bribelor.ttqg.base.view.item;

import android.view.View;

import com.bribelor.ttqg.base.view.BaseItemHolder;
import com.bribelor.ttqg.goods.item_view.ItemBidList;
import com.bribelor.ttqg.goods.item_view.ItemFreeGoods;
import com.bribelor.ttqg.home.item_view.HotGoodsHolder;
import com.bribelor.ttqg.home.item_view.ItemFreeGoodsView;
import com.bribelor.ttqg.home.item_view.ItemMyfavView;
import com.bribelor.ttqg.home.item_view.ItemNewDeal;
import com.bribelor.ttqg.home.item_view.RecommendGoodsHolder;
import com.bribelor.ttqg.personcenter.item_view.ItemHasPucharse;
import com.bribelor.ttqg.personcenter.item_view.ItemPurchasing;
import com.bribelor.ttqg.personcenter.item_view.ItemSysMessage;

/**
 * Picks the item holder for a row from its bean's getType_x. Orders use their status + 100; any
 * other type gets the plain goods row.
 */
public class ItemPresenterFactory {

    public static BaseItemHolder create(View itemView, int viewType) {
        switch (viewType) {
            case 4097: // HotGoods
                return new HotGoodsHolder(itemView);
            case 4101: // RecommendGoods
                return new RecommendGoodsHolder(itemView);
            case 4113: // FavGoods
                return new ItemMyfavView(itemView);
            case 4114: // FreeGoods
                return new ItemFreeGoodsView(itemView);
            case 4115: // FreeListBean
                return new ItemFreeGoods(itemView);
            case 4116: // GoodsAuctionInfo
                return new ItemBidList(itemView);
            case 4117: // MessageInfo
                return new ItemSysMessage(itemView);
            case 100: // orders still being bid on
            case 101:
                return new ItemPurchasing(itemView);
            case 102: // won, paid, shared or closed orders
            case 103:
            case 104:
            case 105:
            case 106:
                return new ItemHasPucharse(itemView);
            default: // NewGoods 4099, CategoryGoods 4104 and plain goods rows
                return new ItemNewDeal(itemView);
        }
    }
}
