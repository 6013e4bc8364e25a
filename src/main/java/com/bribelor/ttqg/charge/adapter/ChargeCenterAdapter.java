/*
 * Shows the recharge tiers as a grid of price buttons. It asks a ChargeCenterHost for the tier
 * count, each tier and the selected index. A tap hands its position back through selectConfig. The
 * host owns the selection and refreshes the list, so this adapter keeps no state beyond the host
 * reference.
 */
package com.bribelor.ttqg.charge.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.charge.bean.ChargeConfig;
import com.bribelor.ttqg.charge.source.ChargeCenterHost;

public class ChargeCenterAdapter extends RecyclerView.Adapter<ChargeCenterAdapter.ChargeViewHolder> {

    private ChargeCenterHost host;
    public ChargeCenterAdapter(ChargeCenterHost host) {
        this.host = host;
    }

    @Override
    public ChargeCenterAdapter.ChargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charge_center, parent, false);
        return new ChargeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ChargeViewHolder holder, final int position) {
        final ChargeConfig item = host.getConfig(position);
        if (item != null) {
            // Integer division drops the remainder: money 1050 shows as "10", and money 99 shows
            // as "0".
            holder.priceTv.setText(item.getMoney() / 100 + "");
            // Highlighting follows the host's selected index; while it is -1 no position matches
            // and every tier uses the unselected style.
            if (host.getSelectedIndex() == position) {
                holder.priceTv.setTextColor(holder.priceTv.getResources().getColor(R.color.ct7));
                holder.priceTv.setBackgroundResource(R.drawable.default_btn);
            } else {
                holder.priceTv.setTextColor(holder.priceTv.getResources().getColor(R.color.ct1));
                holder.priceTv.setBackgroundResource(R.drawable.btn_3);
            }
            // A fresh listener is set on each bind so a recycled holder reports the position of
            // its current bind, not an earlier one.
            holder.priceTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    host.selectConfig(position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return host.getCount();
    }

    public static class ChargeViewHolder extends RecyclerView.ViewHolder {
        public TextView priceTv;
        public ChargeViewHolder(View itemView) {
            super(itemView);
            priceTv = itemView.findViewById(R.id.moneyTv);
        }
    }
}
