/*
 * RecyclerView adapter that reads rows from a DataSource and uses each row's getType_x value as
 * the view type. Every row inflates the same base layout. ItemPresenterFactory then picks a
 * BaseItemHolder for that type, and onBindViewHolder hands the row and its position to that
 * holder's bind.
 */
package com.bribelor.ttqg.base.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.data.source.DataSource;
import com.bribelor.ttqg.base.net.bean.CommonBaseBean;
import com.bribelor.ttqg.base.view.item.ItemPresenterFactory;

public class DataSourceAdapter<M extends CommonBaseBean> extends RecyclerView.Adapter {

  private DataSource<M> dataSource;
  private Context context;

  /**
   * A null data source is accepted and shows zero rows.
   */
  public DataSourceAdapter(DataSource dataSource, Context context) {
    this.dataSource = dataSource;
    this.context = context;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    DataItemHolder itemHolder = (DataItemHolder) holder;
    itemHolder.item.bind(dataSource.getItem(position), position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemHolder(parent, viewType);
  }

  public DataSourceAdapter<M>.DataItemHolder createItemHolder(ViewGroup parent, int viewType) {

    // Inflated without a parent, so the root's layout_ attributes are not applied here.
    View view = LayoutInflater.from(context).inflate(R.layout.fragment_home_main_item_base, null);

    return new DataItemHolder(view, ItemPresenterFactory.create(view, viewType));
  }

  @Override
  public long getItemId(int position) {
    // Ids are the positions themselves, so they change when rows move.
    return position;
  }

  @Override
  public int getItemCount() {
    return dataSource != null ? dataSource.getCount() : 0;
  }

  @Override
  public int getItemViewType(int position) {
    // A null source or a null row falls back to the base adapter's default type, 0.
    if (dataSource == null) {
      return super.getItemViewType(position);
    }
    CommonBaseBean bean = dataSource.getItem(position);
    return bean != null ? bean.getType_x() : super.getItemViewType(position);
  }

  /**
   * Carries the type-specific BaseItemHolder so onBindViewHolder can reach it from the
   * RecyclerView holder.
   */
  class DataItemHolder extends RecyclerView.ViewHolder {
    public BaseItemHolder item;

    public DataItemHolder(View itemView, BaseItemHolder itemHolder) {
      super(itemView);

      this.item = itemHolder;
    }
  }
}
