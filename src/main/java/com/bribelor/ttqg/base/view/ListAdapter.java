/*
 * Same adapter scheme as a data-source adapter, but over a plain List. Each row's getType_x value
 * picks, through ItemPresenterFactory, the BaseItemHolder that binds it into a shared base layout.
 * setItems swaps the list, addItems appends to it, and refresh redraws; all three trigger a full
 * notifyDataSetChanged.
 */
package com.bribelor.ttqg.base.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.net.bean.CommonBaseBean;
import com.bribelor.ttqg.base.view.item.ItemPresenterFactory;

import java.util.List;

public class ListAdapter<M extends CommonBaseBean> extends RecyclerView.Adapter {

  private List<M> items;
  private Context context;

  public ListAdapter(List<M> items, Context context) {
    this.items = items;
    this.context = context;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ListItemHolder itemHolder = (ListItemHolder) holder;
    itemHolder.item.bind(items.get(position), position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemHolder(parent, viewType);
  }

  public ListAdapter<M>.ListItemHolder createItemHolder(ViewGroup parent, int viewType) {

    // Inflated without a parent, so the root's layout_ attributes are not applied here.
    View view = LayoutInflater.from(context).inflate(R.layout.fragment_home_main_item_base, null);

    return new ListItemHolder(view, ItemPresenterFactory.create(view, viewType));
  }

  @Override
  public long getItemId(int position) {
    // Ids are positions, not per-row identities.
    return position;
  }

  @Override
  public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  @Override
  public int getItemViewType(int position) {
    // A null list or a null element falls back to the default view type 0.
    return items == null ? super.getItemViewType(position) : (items.get(position) != null ?
        items.get(position).getType_x() : super.getItemViewType(position));
  }

  public void setItems(List<M> items) {
    // Keeps the caller's list itself, so later changes to that list show up on the next redraw.
    this.items = items;
    notifyDataSetChanged();
  }

  public void addItems(List<M> items) {
    // Appends into the list last set, which is the caller's own list. It needs a non-null list set
    // first.
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  public void refresh() {
    // Skips the redraw when no list has been set.
    if (items != null) notifyDataSetChanged();
  }

  class ListItemHolder extends RecyclerView.ViewHolder {
    public BaseItemHolder item;

    public ListItemHolder(View itemView, BaseItemHolder itemHolder) {
      super(itemView);

      this.item = itemHolder;
    }
  }
}
