/*
 * Wraps another RecyclerView adapter and places header views before its rows and footer views
 * after them. Positions fall into three ranges: headers first, then inner rows shifted by the
 * header count, then footers. Each header or footer has its own view type, its sparse-array key,
 * so onCreateViewHolder can tell them from inner types and wrap the stored view. Only inner rows
 * are bound. In grid and staggered layouts, headers and footers span the full width.
 */
package com.bribelor.ttqg.goods.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 可添加头部和尾部的adapter
 */
public class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView.Adapter mInnerAdapter;

    /**
     * Keys are view types and values are the views shown for them.
     */
    private SparseArrayCompat<View> headerViews, footerViews;

    public HeaderFooterAdapter(RecyclerView.Adapter innerAdapter) {
        headerViews = new SparseArrayCompat<>();
        footerViews = new SparseArrayCompat<>();
        mInnerAdapter = innerAdapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        // Inner view types must not equal a header or footer key, or inner rows would be built
        // from these stored views.
        if (headerViews.get(viewType) != null) {
            viewHolder = ViewHolder.createViewHolder(parent.getContext(), headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            viewHolder = ViewHolder.createViewHolder(parent.getContext(), footerViews.get(viewType));
        } else {
            viewHolder = mInnerAdapter.onCreateViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // Keys are kept in order, so header index n has key 100000 + n; header 0 returns
            // 100000.
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            // Example: with 2 headers, 5 inner rows and 1 footer, position 7 gives footer index 7
            // - 2 - 5 = 0 and type 200000.
            return footerViews.keyAt(position - getHeaderCount() - getInnerCount());
        } else {
            // Example: with 2 headers, position 2 asks the inner adapter about its row 0.
            return mInnerAdapter.getItemViewType(position - getHeaderCount());
        }
    }

    private int getInnerCount() {
        return mInnerAdapter.getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            // Headers and footers are fixed views with nothing to bind.
            return;
        } else if (isFooterPosition(position)) {
            return;
        } else {
            mInnerAdapter.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + getInnerCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        com.zhy.adapter.recyclerview.utils.WrapperUtils.onAttachedToRecyclerView(mInnerAdapter, recyclerView, new com.zhy.adapter.recyclerview.utils.WrapperUtils.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                // Headers and footers take every column; inner rows keep the previous lookup's
                // span, or 1 when there was none.
                int viewType = HeaderFooterAdapter.this.getItemViewType(position);

                if (headerViews.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                }
                if (footerViews.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                }
                if (oldLookup != null) {
                    return oldLookup.getSpanSize(position);
                }
                return 1;
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        mInnerAdapter.onViewAttachedToWindow(holder);

        int position = holder.getLayoutPosition();

        // In staggered layouts, header and footer holders are marked full-span by their layout
        // position.
        if (isHeaderPosition(position)
                || isFooterPosition(position)) {
            com.zhy.adapter.recyclerview.utils.WrapperUtils.setFullSpan(holder);
        }
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    private boolean isFooterPosition(int position) {
        return position >= getHeaderCount() + getInnerCount();
    }

    public void addHeaderView(View header) {
        // The new key is the current size plus 100000, so successive headers get 100000, 100001
        // and so on; after removeHeaders numbering starts at 100000 again.
        headerViews.put(headerViews.size() + 100000, header);
    }

    public void addFooterView(View footer) {
        // Footers are numbered the same way from 200000.
        footerViews.put(footerViews.size() + 200000, footer);
    }

    /**
     * No notify call is made here, so the caller must refresh the list after clearing.
     */
    public void removeHeaders() {
        headerViews.clear();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }
}
