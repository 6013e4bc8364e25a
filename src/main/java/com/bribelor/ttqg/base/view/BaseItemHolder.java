package com.bribelor.ttqg.base.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.countdown.CountdownController;

/**
 * Base item for one card/widget of the list.
 */
public abstract class BaseItemHolder<T> implements View.OnClickListener, ItemCallback<T> {
  protected ViewGroup container;
  protected View itemView;
  protected int position;
  protected String separator = ",";
  protected Unbinder unbinder;

  protected BaseItemHolder(View itemView) {
    this.itemView = itemView;
    findContainer();
  }

  public void findContainer() {
    // The item layout must contain mListItemContainer, otherwise releaseItems fails on null.
    container = itemView.findViewById(R.id.mListItemContainer);
  }

  public void releaseItems() {
    // the first child's tag holds "<long>,<int>" that is removed from the countdown
    if (container.getChildAt(0) != null && container.getChildAt(0).getTag() != null) {
      // A tag that is not a String with two numeric parts throws here; only the first child is
      // checked.
      String[] tagParts = ((String) container.getChildAt(0).getTag()).split(separator);
      CountdownController.getInstance().removeItem(Long.valueOf(tagParts[0]), Integer.valueOf(tagParts[1]));
    }
    container.removeAllViews();
  }

  public void bind(T data, int pos) {
    this.position = pos;
    releaseItems();
    //绑定头部
    bindHeader(data);
    //准备布局
    prepareLayout();
    //绑定数据
    bindData(data);
    //完成绑定
    onBindFinished();
  }

  public Context getContext() {
    return itemView != null ? itemView.getContext() : null;
  }

  /**
   * No-op by default; holders with nothing to do in a step need not override it.
   */
  @Override
  public void bindHeader(T data) {
  }

  @Override
  public void onBindFinished() {
  }

  public void onDetach() {
  }

  public void onItemSelected(T item) {
  }
}
