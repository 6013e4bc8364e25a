package com.bribelor.ttqg.base.view;

/**
 * Callback interface that should be extended by each item controllers.
 */
public interface ItemCallback<T> {

  /**
   * Bind header of the item
   * 绑定item头部
   */
  public void bindHeader(T data);

  /**
   * Prepare what is needed by this item
   * 准备这项需要什么
   */
  public void prepareLayout();

  /**
   * Bind data specific to this item
   * 绑定特定此条目的数据
   */
  public void bindData(T data);

  /**
   * Do things after binding
   * 绑定完成后做的事
   */
  public void onBindFinished();

}
