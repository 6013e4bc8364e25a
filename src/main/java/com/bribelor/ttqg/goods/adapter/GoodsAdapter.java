/*
 * Shows goods in a RecyclerView, one card per entry of the provider's goods list. Rows are read
 * through the GoodsListProvider given to setDataSource; until one is set the count is zero and
 * bindItem leaves holders untouched. Each bind fills the image, name, price and leader text and
 * reflects the favorite flag. It wires the favorite icon to the remove listener and the card to
 * the select listener. Both listeners are checked at click time, so they may be set after binding.
 */
package com.bribelor.ttqg.goods.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.loadimage.ImageLoader;
import com.bribelor.ttqg.base.util.ResourceUtil;
import com.bribelor.ttqg.goods.listener.GoodsListProvider;
import com.bribelor.ttqg.goods.listener.GoodsRemoveListener;
import com.bribelor.ttqg.goods.listener.GoodsSelectListener;
import com.bribelor.ttqg.home.bean.GoodsListInfo;

public class GoodsAdapter extends RecyclerView.Adapter {

    /**
     * Read on every count and bind, so changes to the provider's list appear once the adapter is
     * notified.
     */
    private GoodsListProvider dataSource;
    private GoodsRemoveListener favoriteListener;
    private GoodsSelectListener itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GoodsViewHolder) holder, position);
    }

    public void setDataSource(GoodsListProvider dataSource) {
        this.dataSource = dataSource;
    }

    public void setFavoriteListener(GoodsRemoveListener favoriteListener) {
        this.favoriteListener = favoriteListener;
    }

    public void setItemClickListener(GoodsSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Every viewType inflates the same card layout.
     */
    public GoodsViewHolder createItemView(ViewGroup parent, int viewType) {

        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new_goods_adapter, parent, false);

        return new GoodsViewHolder(rootView);
    }

    public void bindItem(GoodsViewHolder itemHolder, int position) {

        if (dataSource != null) {
            // position must be below the size that getItemCount last reported for the same list.
            final GoodsListInfo item = dataSource.getGoodsList().get(position);
            itemHolder.container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                }
            });

            ImageLoader.load(itemHolder.photoView, item.getPhotoUrl());

            itemHolder.nameView.setText(item.getName());
            // Example: a price of 12.5 shows as 12.500000 between the two strings, because %f
            // prints six decimals.
            itemHolder.priceView.setText(String.format("%s %f%s", ResourceUtil.getString(R.string.current_price), item.getPriceYuan(), ResourceUtil.getString(R.string.yuan)));

            //设置领先用户名称
            if (TextUtils.isEmpty(item.getLeaderName())) {
                // Cleared explicitly because holders are recycled; otherwise a previous item's
                // leader text would remain.
                itemHolder.leaderView.setText("");
            } else {
                itemHolder.leaderView.setText(String.format("%s %s", item.getLeaderName(), ResourceUtil.getString(R.string.on_top)));
            }

            //设置收藏图标
            itemHolder.favouriteView.setSelected(item.isHasFavorite());

            // The selected state above is set on every bind for the same recycling reason; the
            // captured item is this bind's, so a recycled holder reports its current item.
            itemHolder.favouriteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (favoriteListener != null) {
                        favoriteListener.onRemove(item);
                    }
                }
            });

            itemHolder.container.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (itemClickListener != null) {
                                                                itemClickListener.onSelect(item);
                                                            }
                                                        }
                                                    }
            );
        }
    }

    @Override
    public int getItemCount() {
        return dataSource == null ? 0 : dataSource.getGoodsList().size();
    }

    /**
     * Finds each child view once per inflated card, so binds don't search the view tree again.
     */
    public static class GoodsViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;

        public ImageView photoView;
        public ImageView favouriteView;
        public TextView auctionLabel;
        public TextView nameView;
        public TextView leftTimeView;
        public TextView priceView;
        public TextView leaderView;


        public GoodsViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.bg);
            photoView = itemView.findViewById(R.id.headIv);
            favouriteView = itemView.findViewById(R.id.favouriteIv);
            auctionLabel = itemView.findViewById(R.id.auctionTv);
            nameView = itemView.findViewById(R.id.goodsNameTv);
            leftTimeView = itemView.findViewById(R.id.leftTimeTv);
            priceView = itemView.findViewById(R.id.priceTv);
            leaderView = itemView.findViewById(R.id.leaderNameTv);
        }
    }
}
