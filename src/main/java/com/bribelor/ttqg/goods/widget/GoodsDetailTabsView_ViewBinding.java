/*
 * Binds GoodsDetailTabsView's fields to the views in its inflated layout and routes clicks on the
 * three tab views to the view's onViewClicked(View). ButterKnife.bind(this) in GoodsDetailTabsView
 * finds this class by its name and constructs it. The constructor fills the fields, and unbind()
 * clears them and detaches the listeners. unbind() may be called only once.
 */
package com.bribelor.ttqg.goods.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribelor.ttqg.R;

public class GoodsDetailTabsView_ViewBinding implements Unbinder {
  private GoodsDetailTabsView target;

  private View goodsDetailTabView;

  private View goodsOutboxTabView;

  private View goodsHelpeTabrView;

  /**
   * Runs on the UI thread after the tabs layout has been inflated. If any of the four ids is
   * missing from source, or belongs to a view of another class, the lookup throws
   * IllegalStateException with the quoted description.
   */
  @UiThread
  public GoodsDetailTabsView_ViewBinding(final GoodsDetailTabsView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goods_detail_tab, "field 'goodsDetailTab' and method 'onViewClicked'");
    target.goodsDetailTab = Utils.castView(view, R.id.goods_detail_tab, "field 'goodsDetailTab'", LinearLayout.class);
    goodsDetailTabView = view;
    // The listener is debounced, so a burst of taps before the next main-thread message reaches
    // onViewClicked once. The clicked view is passed through so that its id picks the listener
    // callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_outbox_tab, "field 'goodsOutboxTab' and method 'onViewClicked'");
    target.goodsOutboxTab = Utils.castView(view, R.id.goods_outbox_tab, "field 'goodsOutboxTab'", LinearLayout.class);
    goodsOutboxTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The select index text is bound without a click listener, so it has no stored view for
    // unbind() to clear.
    target.selectIndexContent = Utils.findRequiredViewAsType(source, R.id.select_index_content, "field 'selectIndexContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goods_helpe_tabr, "field 'goodsHelpeTabr' and method 'onViewClicked'");
    target.goodsHelpeTabr = Utils.castView(view, R.id.goods_helpe_tabr, "field 'goodsHelpeTabr'", LinearLayout.class);
    goodsHelpeTabrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first makes a second unbind() throw instead of working on fields that
    // were already nulled.
    GoodsDetailTabsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsDetailTab = null;
    target.goodsOutboxTab = null;
    target.selectIndexContent = null;
    target.goodsHelpeTabr = null;

    // Removing the listeners drops the anonymous classes that capture the tabs view.
    goodsDetailTabView.setOnClickListener(null);
    goodsDetailTabView = null;
    goodsOutboxTabView.setOnClickListener(null);
    goodsOutboxTabView = null;
    goodsHelpeTabrView.setOnClickListener(null);
    goodsHelpeTabrView = null;
  }
}
