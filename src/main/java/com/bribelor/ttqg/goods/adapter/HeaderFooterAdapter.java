package com.bribelor.ttqg.goods.adapter;

import android.support.v4.d.l;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.a.a.a.c;

/**
 * 可添加头部和尾部的adapter
 */
public class HeaderFooterAdapter<T> extends RecyclerView.a_2<RecyclerView.v> {

    private RecyclerView.a_2 mInnerAdapter;

    private l<View> headerViews, footerViews;

    public HeaderFooterAdapter(RecyclerView.a_2 innerAdapter) {
        headerViews = new l<>();
        footerViews = new l<>();
        mInnerAdapter = innerAdapter;
    }

    @Override
    public RecyclerView.v a(ViewGroup parent, int viewType) {

        RecyclerView.v titleViewHolder;

        // Header keys are checked first, then footer keys, so an inner view type equal to one of
        // those keys would be routed to a header or footer.
        if (headerViews.a(viewType) != null) {
            titleViewHolder = c.a(parent.getContext(), headerViews.a(viewType));
        } else if (footerViews.a(viewType) != null) {
            titleViewHolder = c.a(parent.getContext(), footerViews.a(viewType));
        } else {
            titleViewHolder = mInnerAdapter.a(parent, viewType);
        }

        return titleViewHolder;
    }

    @Override
    public int a(int position) {
        if (isHeaderPosition(position)) {
            return headerViews.d(position);
        } else if (isFooterPosition(position)) {
            // Footer index counts from the first footer: position minus headers minus inner items.
            return footerViews.d(position - getHeaderCount() - getInnerCount());
        } else {
            // Inner positions are shifted back by the header count before asking the inner
            // adapter.
            return mInnerAdapter.a(position - getHeaderCount());
        }
    }

    private int getInnerCount() {
        return mInnerAdapter.a();
    }

    @Override
    public void a(RecyclerView.v holder, int position) {
        if (isHeaderPosition(position)) {
            // Header and footer views are passed in complete, so nothing is bound for them.
            return;
        } else if (isFooterPosition(position)) {
            return;
        } else {
            mInnerAdapter.a(holder, position - getHeaderCount());
        }
    }

    @Override
    public int a() {
        return getHeaderCount() + getFooterCount() + getInnerCount();
    }

    @Override
    public void a(RecyclerView recyclerView) {
        com.zhy.a.a.b.a_2.a(mInnerAdapter, recyclerView, new com.zhy.a.a.b.a_2.a_3() {
            @Override
            public int a(GridLayoutManager layoutManager, GridLayoutManager.c oldLookup, int position) {
                // Spans are looked up by this adapter's own view type, so headers and footers are
                // recognised by their keys.
                int viewType = HeaderFooterAdapter.this.a(position);

                if (headerViews.a(viewType) != null) {
                    return layoutManager.c();
                }
                if (footerViews.a(viewType) != null) {
                    return layoutManager.c();
                }
                if (oldLookup != null) {
                    return oldLookup.a(position);
                }
                // Without a previous lookup, inner rows take a span of 1.
                return 1;
            }
        });
    }

    @Override
    public void c(RecyclerView.v holder) {
        // The inner adapter is told first; header and footer rows then get extra handling.
        mInnerAdapter.c(holder);

        int position = holder.d();

        if (isHeaderPosition(position)
                || isFooterPosition(position)) {
            com.zhy.a.a.b.a_2.a(holder);
        }
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    private boolean isFooterPosition(int position) {
        // Footers start right after the last inner item; the inner count is read on each call, so
        // it follows inner data changes.
        return position >= getHeaderCount() + getInnerCount();
    }

    public void addHeaderView(View header) {
        // The key is the header count plus 100000, so headers get 100000, 100001 and so on;
        // footers start at 200000 to stay apart.
        headerViews.b(headerViews.b() + 100000, header);
    }

    public void addFooterView(View footer) {
        footerViews.b(footerViews.b() + 200000, footer);
    }

    public void removeHeaders() {
        // Only headers are cleared; footers stay in place.
        headerViews.c();
    }

    public int getHeaderCount() {
        return headerViews.b();
    }

    public int getFooterCount() {
        return footerViews.b();
    }
}
