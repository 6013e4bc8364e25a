// Stand-in for zhy base-rvadapter's CommonAdapter: one row layout for every item; subclasses fill a row in convert.
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int mLayoutId;
    protected LayoutInflater mInflater;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return mInflater.inflate(mLayoutId, parent, false);
    }
}
