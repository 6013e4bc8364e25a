/*
 * Renders a wallet history list in a RecyclerView, with one row per entry from a BalanceSource.
 * The adapter reads the source on every bind and keeps no list of its own. Each row shows a title,
 * a creation time and a signed coin amount, coloured by whether the entry adds or removes coins. A
 * null source gives an empty list.
 */
package com.bribelor.ttqg.charge.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.util.ResourceUtil;
import com.bribelor.ttqg.charge.bean.BalanceInfo;
import com.bribelor.ttqg.charge.source.BalanceSource;

/**
 * 我的钱包的列表adapter
 */
public class BalanceAdapter extends RecyclerView.Adapter<BalanceAdapter.BalanceViewHolder> {
    /**
     * May be null, in which case getItemCount returns 0 and no row is ever bound.
     */
    private BalanceSource source;

    public BalanceAdapter(BalanceSource source) {
        this.source = source;
    }

    @Override
    public BalanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_wallet,parent,false);
        return new BalanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BalanceViewHolder holder, int position) {
        if (source!=null){
            BalanceInfo info = source.getItem(position);
            holder.titleTv.setText(info.getTypeStr());
            holder.timeTv.setText(info.getCreateTime());
            // isPlus picks both the sign and the colour: a plus entry of 50 coins shows "+50" in
            // ct7, any other shows "-50" in ct1. Both branches set text and colour, so a recycled
            // row never keeps the previous entry's colour.
            if (info.isPlus()){
                holder.coinTv.setText("+"+info.getCoins());
                holder.coinTv.setTextColor(ResourceUtil.getColor(R.color.ct7));
            }else {
                holder.coinTv.setText("-"+info.getCoins());
                holder.coinTv.setTextColor(ResourceUtil.getColor(R.color.ct1));
            }
        }
    }

    @Override
    public int getItemCount() {
        return source==null?0:source.getCount();
    }

    public static class BalanceViewHolder extends RecyclerView.ViewHolder{
        TextView titleTv;
        TextView timeTv;
        TextView coinTv;

        public BalanceViewHolder(View itemView) {
            super(itemView);
            // The three views are looked up once per holder, so each bind only sets text and
            // colour.
            titleTv = itemView.findViewById(R.id.titleTv);
            timeTv = itemView.findViewById(R.id.timeTv);
            coinTv = itemView.findViewById(R.id.coinTv);
        }
    }
}
